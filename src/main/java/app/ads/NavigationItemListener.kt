/*
 * Turns a tap on a drawer menu item into one action: the remove-ads dialog, the store's rate page,
 * a plain-text share of the app's store page, a feedback mail draft, or the privacy policy in a
 * viewer. The when picks the action by item id and starts it from the held activity. Whatever the
 * id, the drawer found in that activity's layout is then closed and the tap is reported as
 * handled.
 */
package app.ads

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.removeads.ui.DonateDialogFragment
import app.res.ids.ResourceIds
import app.store.StoreLinks
import com.google.android.material.navigation.NavigationView
import com.quavelia.speakercleaner.R

/** Acts on the drawer menu's items, then closes the drawer. */
class NavigationItemListener(private val activity: AppCompatActivity) : NavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ResourceIds.nav_remove_ads -> {
                val dialog = DonateDialogFragment()
                // The dialog gets showText = true in its arguments. DIALOG_DONATE is the tag the
                // tests use to find the fragment.
                dialog.arguments = Bundle().apply { putBoolean("showText", true) }
                dialog.show(activity.supportFragmentManager, "DIALOG_DONATE")
            }
            ResourceIds.nav_rate -> StoreLinks.openRatePage(activity)
            ResourceIds.nav_share -> activity.startActivity(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.packageName))
            // The "mailto:" has no address, so the mail app leaves the recipient empty. The
            // subject is the app name plus " feedback".
            ResourceIds.nav_feedback -> activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " feedback"))
            ResourceIds.nav_policy -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))))
        }
        // This runs for every id, including one that no branch matches, so any tap closes the
        // drawer. Returning true shows the item as selected.
        activity.findViewById<DrawerLayout>(ResourceIds.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }
}
