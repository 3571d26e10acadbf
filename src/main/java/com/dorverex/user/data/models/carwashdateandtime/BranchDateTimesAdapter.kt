/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package com.dorverex.user.data.models.carwashdateandtime

class BranchDateTimesAdapter
