/*
 * Immutable paging counters that Model carries optionally, since its pageInfo defaults to null.
 */
package com.dorverex.user.data.models.base

data class PageInfo(
    val itemsCount: Int,
    val currentPage: Int,
    val totalCount: Int,
    val lastPage: Int,
    val limit :Int,
)
