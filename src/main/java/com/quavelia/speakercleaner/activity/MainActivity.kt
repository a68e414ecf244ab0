/*
 * Main screen: sets up a toolbar whose menu icon opens the navigation drawer. It shows a crown for
 * premium users, or a banner and an interstitial for others. It also hosts the Auto and Manual
 * test pages in a swipeable pager with a dot indicator, plus a looping bulb animation.
 */
package com.quavelia.speakercleaner.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import app.res.ids.ResourceIds
import app.ads.NavigationItemListener
import app.monetization.AdManager
import app.speaker.test.AutoTestFragment
import app.speaker.test.ManualTestFragment
import app.speaker.test.TestPagerAdapter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.navigation.NavigationView
import com.quavelia.speakercleaner.R
import com.quavelia.speakercleaner.SpeakerCleanerApp
import me.relex.circleindicator.CircleIndicator

class MainActivity : AppCompatActivity() {


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.let {
            // The toolbar's navigation icon reports as android.R.id.home; the call still falls
            // through to the superclass result.
            if (item.itemId == android.R.id.home) {
                findViewById<DrawerLayout>(ResourceIds.drawer_layout).openDrawer(GravityCompat.START)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<Toolbar>(ResourceIds.toolBar).setNavigationIcon(R.drawable.ic_menu_black_24dp)
        setSupportActionBar(findViewById(ResourceIds.toolBar))
        // Enables the home button so taps on the toolbar's navigation icon reach
        // onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        val crown = findViewById<ImageView>(ResourceIds.crown)


        // In this code premium is set only by LauncherActivity before it opens this screen. For
        // non-premium users, showInterstitial still shows nothing unless the launcher's ad has
        // loaded and more than 15 seconds have passed since the last close.
        if (SpeakerCleanerApp.premium) {
            crown.visibility = View.VISIBLE
        } else {
            AdManager.instance.loadBanner(this)
            AdManager.instance.showInterstitial()
        }
        // The adapter is set before the indicator attaches to the pager, which it reads for its
        // dots.
        val pagerAdapter = TestPagerAdapter(supportFragmentManager)
        pagerAdapter.addFragment(AutoTestFragment(), "Auto")
        pagerAdapter.addFragment(ManualTestFragment(), "Manual")
        findViewById<ViewPager>(ResourceIds.pager).adapter = pagerAdapter
        findViewById<CircleIndicator>(ResourceIds.indicator).setViewPager(findViewById(ResourceIds.pager))

        // An INFINITE repeat count keeps the bulb animation looping for the life of the screen.
        findViewById<LottieAnimationView>(ResourceIds.animBulb).repeatCount = LottieDrawable.INFINITE
        findViewById<LottieAnimationView>(ResourceIds.animBulb).playAnimation()

        findViewById<NavigationView>(ResourceIds.nav_view).setNavigationItemSelectedListener(
            NavigationItemListener(
                this
            )
        )


    }
}
