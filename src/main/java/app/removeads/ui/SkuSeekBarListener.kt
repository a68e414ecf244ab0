/*
 * On every progress change, it stores the SKU at that index in the shared Ref that
 * BuyButtonClickListener reads when clicked, and shows that SKU's price. Progress must stay a
 * valid list index, which the max of size - 1 ensures.
 */
package app.removeads.ui

import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import app.res.ids.ResourceIds
import b.b.a.a.j
import kotlin.jvm.internal.Ref

class SkuSeekBarListener(
    val responseListener: SkuDetailsResponseListener,
    val skuDetailsList: List<j>,
    val selectedSkuWrapped: Ref.ObjectRef<j>
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // fromUser is ignored, so programmatic progress changes update the selection too.
        selectedSkuWrapped.element = skuDetailsList[progress]
        val target = skuDetailsList[progress]
        responseListener.dialogFragment.requireView().findViewById<AppCompatTextView>(ResourceIds.remove_ads_dialog_amount).text = target.b.optString("price")
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
