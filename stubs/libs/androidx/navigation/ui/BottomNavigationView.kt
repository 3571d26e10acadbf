// Stand-in for navigation-ui (androidx.navigation.ui, the BottomNavigationView.setupWithNavController
// extension): checks the menu item whose id is the current destination's, and navigates to a selected item's id.
package androidx.navigation.ui

import androidx.navigation.NavController
import com.google.android.material.navigation.NavigationBarView

fun NavigationBarView.setupWithNavController(navController: NavController) {
    setOnItemSelectedListener { item ->
        if (navController.currentDestination?.id != item.itemId) navController.navigate(item.itemId)
        true
    }
    navController.addOnDestinationChangedListener { _, destination, _ ->
        menu.findItem(destination.id)?.isChecked = true
    }
}
