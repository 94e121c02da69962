// Joins i.d_2 to androidx.appcompat.app.AppCompatActivity (o = registerForActivityResult, callback first).
package i

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity

typealias d_2 = AppCompatActivity

/**
 * Same as registerForActivityResult with the two arguments swapped. As with that call, it must run
 * before the activity is STARTED, so callers register it during creation.
 */
fun <I, O> AppCompatActivity.o(callback: ActivityResultCallback<O>, contract: ActivityResultContract<I, O>): ActivityResultLauncher<I> =
    registerForActivityResult(contract, callback)
