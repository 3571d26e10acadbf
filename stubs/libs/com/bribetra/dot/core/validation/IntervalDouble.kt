// Stand-in for the DOT SDK (not in the tree): core.validation.IntervalDouble, a closed interval [min, max] used by
// the quality thresholds (Serializable, as they travel in the capture configuration).
package com.bribetra.dot.core.validation

import java.io.Serializable

data class IntervalDouble(val min: Double, val max: Double) : Serializable {
    init {
        require(min <= max) { "min $min is above max $max" }
    }

    operator fun contains(value: Double) = value in min..max
}
