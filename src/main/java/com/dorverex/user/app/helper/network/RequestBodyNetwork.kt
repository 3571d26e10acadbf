/*
 * Marker type that every body passed to APIService's body calls implements.
 */
package com.dorverex.user.app.helper.network

interface RequestBodyNetwork
