package com.dorverex.user.data.models.carwashhome.branchtabs

/**
 * One tab of wash-home-branch-tabs; the app reads no field of it yet.
 */
class WashHomeBranchTabs
