/*
 * Serves several click behaviours with one View.OnClickListener type, chosen by the integer
 * action. On each click, target and payload are cast to the types that action expects, so a
 * mismatched pairing throws ClassCastException.
 */
package qf

import android.view.View
import com.brarovan.mmh.domain.model.CombinedReading
import com.brarovan.mmh.domain.model.ReadingModel
import com.brarovan.mmh.domain.model.ReadingOrigin
import io.getstream.chat.android.models.Attachment
import app.readings.ReadingAdapter

// Shared click listener; [action] selects which handler runs for [target] and [payload]
class SwitchingClickListener(private val target: Any, private val action: Int, private val payload: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Action 0 makes the same call that DeviceListAdapter's own remove button makes:
                // it passes the device to onItemClick.
                val adapter = target as DeviceListAdapter
                val device = payload as ReadingOrigin.Device
                adapter.onItemClick.invoke(device)
            }
            1 -> {
                val adapter = target as ReadingAdapter
                val item = payload as ReadingModel
                // The payload must be a CombinedReading. Its first reading's localId is passed to
                // onTagDelete along with false.
                val id = (item as CombinedReading).first.localId
                adapter.onTagDelete(id, false)
            }
            2 -> {
                val holder = target as rp.o_2
                val listener = payload as rp.a_2
                val attachment = holder.y
                // Actions 2 to 4 call a only when the value they read is non-null, so a click on
                // an unset holder does nothing.
                if (attachment != null) {
                    listener.a(attachment)
                }
            }
            3 -> {
                val holder = target as rp.v_2
                val attachment = payload as Attachment
                val listener = holder.L
                if (listener != null) {
                    listener.a(attachment)
                }
            }
            4 -> {
                val holder = target as rp.i0_2
                val listener = payload as rp.b_2
                val attachment = holder.y
                // Action 4 also proceeds when y is non-null but er.a_2.c returns false for it, and
                // it reads y again before the call.
                if (attachment == null || !er.a_2.c(attachment)) {
                    val current = holder.y
                    if (current != null) {
                        listener.a(current)
                    }
                }
            }
            5 -> {
                val container = target as op.f_2
                val holder: op.a_2 = payload as vp.e_2
                container.a().a((holder.u() as op.b_2.c_2).a.user)
            }
            6 -> {
                val container = target as op.f_2
                val holder: op.a_2 = payload as vp.s_2
                container.g().a(bo.a_2((holder.u() as op.b_2.c_2).a))
            }
            else -> {
                val container = target as op.f_2
                val holder: op.a_2 = payload as vp.g0_2
                container.a().a((holder.u() as op.b_2.c_2).a.user)
            }
        }
    }
}
