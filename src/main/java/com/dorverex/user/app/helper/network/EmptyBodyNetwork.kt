/*
 * A request body with no fields, for calls that send nothing.
 */
package com.dorverex.user.app.helper.network

class EmptyBodyNetwork() : RequestBodyNetwork {
}
