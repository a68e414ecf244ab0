package app.ads

import app.monetization.BillingManager
import com.quavelia.speakercleaner.activity.LauncherActivity

/** Holds the launcher that BillingConnectionListener calls back when billing connects or fails. */
class LauncherActivityHandler(val activity: LauncherActivity) : BillingManager.BillingSetupListener
