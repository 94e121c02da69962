// Joins h5.c_2 to androidx.navigation.fragment.NavHostFragment's findNavController(Fragment).
package h5

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

object c_2 {
    @JvmStatic
    fun o(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
