package com.dorverex.user.ui.screens.carwashhome.branchlist.components

// Content type used when none is given: null for every item.
private object DefaultContentType : (Any?) -> Nothing? {
    /**
     * Returning null for every item puts all items under one shared content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
