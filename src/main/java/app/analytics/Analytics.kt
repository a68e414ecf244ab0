/*
 * Holds the one FirebaseAnalytics instance, which SpeakerCleanerApp sets in onCreate.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

object Analytics {

    lateinit var firebaseAnalytics : FirebaseAnalytics

}
