// Stand-in for Secure-Pref-Manager (com.prashantsolanki.secureprefmanager.SecurePrefManagerInit): nothing to
// set up, since the SecurePrefManager stand-in stores values unencrypted.
package com.prashantsolanki.secureprefmanager

import android.content.Context

class SecurePrefManagerInit {
    class Initializer(context: Context) {
        fun useEncryption(useEncryption: Boolean): Initializer = this

        fun initialize() {}
    }
}
