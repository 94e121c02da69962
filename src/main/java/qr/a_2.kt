// Joins qr.a_2 to io.reactivex.android.schedulers.AndroidSchedulers (RxAndroid 2): a = mainThread().
package qr

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

object a_2 {
    @JvmStatic
    fun a(): Scheduler = AndroidSchedulers.mainThread()
}
