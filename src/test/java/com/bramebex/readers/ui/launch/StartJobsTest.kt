/*
 * Runs the launch path under Robolectric against a StubServer started for each test, with stores
 * forgotten: the splash with its agreement and deep links, phone-code login with the country
 * prefix, the new-profile and interest screens, and the stored resume and pause events. Screens
 * are built to resumed with buildActivity and setup. The intents they start are read from the
 * shadow's queue, and the next screen is built from that intent when a test carries on.
 * Asynchronous answers are polled with waitFor, mostly until a started activity or a toast
 * appears.
 */
package com.bramebex.readers.ui.launch

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.R
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.ui.compilation.CompilationDetailsActivity
import com.bramebex.readers.ui.home.HomeActivity
import com.bramebex.readers.ui.launch.adapter.InterestSelectAdapter
import com.bramebex.readers.ui.login.LoginActivity
import com.bramebex.readers.ui.login.UserSettingActivity
import com.bramebex.readers.ui.login.location.LocationActivity
import com.ixrevel.tope_base.analysis.TopeAnalysisManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import stubserver.await
import stubserver.forgetStores
import stubserver.login
import stubserver.startBackend
import stubserver.stopBackend
import stubserver.waitFor
import unnamed.ConfigManager
import unnamed.Repository

/** J1–J5 and J39 from the app's start against the replacement backend. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = startBackend()
        forgetStores()
    }

    @After
    fun stop() = stopBackend(server)

    /**
     * Searches from the window's decor view; null when the id is not attached.
     */
    private fun Activity.view(id: Int): View? = window.decorView.findViewById(id)

    /**
     * Pops the next started intent, so each one can be read only once.
     */
    private fun Activity.started(): Intent? = shadowOf(this).nextStartedActivity

    /**
     * The text is parsed as the intent's data; null leaves the intent without data, as a plain
     * start.
     */
    private fun splash(data: String? = null): LogoActivity {
        val intent = Intent(app, LogoActivity::class.java).setData(data?.let(Uri::parse))
        return Robolectric.buildActivity(LogoActivity::class.java, intent).setup().get()
    }

    @Test
    fun firstStartShowsTheAgreementThenLogin() {
        val logo = splash()
        // The agreement's buttons exist only once the splash shows it.
        assertTrue(waitFor { logo.view(R.id.tv_submit) != null })
        logo.view(R.id.tv_submit)!!.performClick()
        assertEquals(LoginActivity::class.java.name, logo.started()!!.component!!.className)
        assertTrue(DataManager.getInstance().isAgreement2Shown())
    }

    @Test
    fun refusingTheAgreementClosesTheSplash() {
        val logo = splash()
        assertTrue(waitFor { logo.view(R.id.tv_cancel) != null })
        logo.view(R.id.tv_cancel)!!.performClick()
        // Refusing finishes the splash, starts nothing and leaves the agreement unrecorded.
        assertTrue(logo.isFinishing)
        assertNull(logo.started())
        assertFalse(DataManager.getInstance().isAgreement2Shown())
    }

    @Test
    fun deepLinkOpensItsScreen() {
        // Marking the agreement shown skips it, so the deep link is handled straight away.
        DataManager.getInstance().setAgreement2Shown(true)
        val logo = splash("readers://compilation?id=3")
        // peek leaves the intent queued for started below.
        assertTrue(waitFor { shadowOf(logo).peekNextStartedActivity() != null })
        val opened = logo.started()!!
        assertEquals(CompilationDetailsActivity::class.java.name, opened.component!!.className)
        // The id from the link's query reaches the screen as an Int extra named ID.
        assertEquals(3, opened.getIntExtra("ID", 0))
        // Masking the flags checks that CLEAR_TASK is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, opened.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun aDeepLinkWithABadIdOpensHome() {
        DataManager.getInstance().setAgreement2Shown(true)
        // A non-numeric id falls back to home rather than the compilation screen.
        val logo = splash("readers://compilation?id=abc")
        assertTrue(waitFor { shadowOf(logo).peekNextStartedActivity() != null })
        assertEquals(HomeActivity::class.java.name, logo.started()!!.component!!.className)
    }

    @Test
    fun codeFromTheBackendLogsInAndANewAccountGoesToTheProfile() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val phone = login.view(R.id.login_phone) as EditText
        val code = login.view(R.id.login_code) as EditText
        phone.setText("13900000031")
        login.view(R.id.login_get_code)!!.performClick()
        // The send's own toast, so its answer can't land after the refusal's toast below.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "发送成功" })
        // Still disabled at this point, before the agreement box is ticked below.
        assertFalse(login.view(R.id.login_button)!!.isEnabled)
        (login.view(R.id.login_agree) as CheckBox).isChecked = true
        // A wrong code first: the refusal shows a toast and no screen is started.
        code.setText("000000")
        login.view(R.id.login_button)!!.performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" })
        assertNull(login.started())
        // The code the stub server last issued for that country code and phone.
        code.setText(server.lastCode("86", "13900000031"))
        login.view(R.id.login_button)!!.performClick()
        assertTrue(waitFor { shadowOf(login).peekNextStartedActivity() != null })
        val profile = login.started()!!
        assertEquals(UserSettingActivity::class.java.name, profile.component!!.className)
        // The profile screen gets the account id that the login stored.
        assertEquals(ConfigManager.getInstance().accountId, profile.getStringExtra("accountId"))
    }

    @Test
    fun pickedCountryGivesLoginItsPrefix() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.view(R.id.login_country)!!.performClick()
        // The picker is built from the intent the country tap started.
        val picker = Robolectric.buildActivity(LocationActivity::class.java, login.started()).setup().get()
        val list = picker.view(R.id.recycler_view) as RecyclerView
        assertTrue(waitFor { list.childCount > 1 })
        // The second entry in the list is picked.
        list.getChildAt(1).performClick()
        // The picker's result is handed to login by hand, because separately built activities do
        // not pass results between them.
        shadowOf(login).receiveResult(Intent(app, LocationActivity::class.java), Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("+61", (login.view(R.id.login_country) as TextView).text.toString())
    }

    @Test
    fun expiredAccountNoticeReachesTheLoginScreen() {
        // Built but not run through its lifecycle; it serves only as the context for the launch
        // call.
        val logo = Robolectric.buildActivity(LogoActivity::class.java).get()
        // 455 is passed as the launch code; the login screen built from the resulting intent must
        // show the expiry notice.
        LoginActivity.launch(logo, 455)
        val login = Robolectric.buildActivity(LoginActivity::class.java, logo.started()).setup().get()
        assertTrue(waitFor { login.view(R.id.confirm_title) != null })
        assertEquals("体验账户到期提醒", (login.view(R.id.confirm_title) as TextView).text.toString())
    }

    @Test
    fun newProfileIsSavedAndLeadsHome() {
        // Logged in on the server first, because the profile screen takes the stored account id.
        server.login("13900000032")
        val intent = Intent(app, UserSettingActivity::class.java).putExtra("accountId", ConfigManager.getInstance().accountId)
        val profile = Robolectric.buildActivity(UserSettingActivity::class.java, intent).setup().get()
        (profile.view(R.id.name_input) as EditText).setText("小红")
        profile.view(R.id.male_radio)!!.performClick()
        // The birthday field opens the wheel picker whose year, month and day wheels are set
        // below.
        profile.view(R.id.birthday_input)!!.performClick()
        // The earliest birthday the picker offers.
        listOf(R.id.year, R.id.month, R.id.day).forEach { (profile.view(it) as com.contrarywind.view.WheelView).setCurrentItem(0) }
        profile.view(R.id.picker_confirm)!!.performClick()
        // The picked date is kept in the field's tag as a full timestamp string.
        assertEquals("1990-01-01 00:00:00", profile.view(R.id.birthday_input)!!.tag)
        profile.view(R.id.grade_input)!!.performClick()
        // The grade picker is confirmed as soon as it opens.
        profile.view(R.id.picker_confirm)!!.performClick()
        profile.view(R.id.confirm_button)!!.performClick()
        assertTrue(waitFor { shadowOf(profile).peekNextStartedActivity() != null })
        assertEquals(HomeActivity::class.java.name, profile.started()!!.component!!.className)
        assertTrue(ConfigManager.getInstance().isLoggedIn)
        // A boy is 1 (home, the pilot chat and the share card read it so); the edit screen reads the
        // sex from its label and the birthday as a date.
        val saved = await(Repository.getInstance().getUserInfo()).data!!
        assertEquals(Triple(1, "男", "1990-01-01"), Triple(saved.childrenSex, saved.childrenSexStr, saved.childrenBirth))
    }

    @Test
    fun threeChosenInterestsAreSubmittedThenHome() {
        server.login("13900000033", grade = 4)
        val intent = Intent(app, InterestActivity::class.java).putExtra("isVisibility", false)
        val interests = Robolectric.buildActivity(InterestActivity::class.java, intent).setup().get()
        val grid = interests.view(R.id.list_question_gv) as RecyclerView
        // At least three tag views laid out, since three are tapped by child index.
        assertTrue(waitFor { grid.childCount >= 3 })
        // More tags than the most one may pick (10), so the upper limit can be reached.
        assertTrue(grid.adapter!!.itemCount > InterestSelectAdapter.MAX_SELECTION_COUNT)
        (0 until 3).forEach { grid.getChildAt(it).findViewById<View>(R.id.interestTextView)!!.performClick() }
        // The page button submits the chosen interests.
        interests.view(R.id.list_question_page)!!.performClick()
        assertTrue(waitFor { shadowOf(interests).peekNextStartedActivity() != null })
        assertEquals(HomeActivity::class.java.name, interests.started()!!.component!!.className)
    }

    @Test
    fun resumeAndPauseAreStoredAndUploadedAtMostOnceAMinute() {
        val store = TopeAnalysisManager.getInstance(app)
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup()
        // The wait passes once the store reads empty, so the pair below starts from no stored
        // events.
        screen.pause()
        assertTrue(waitFor { store.getAllEvent("").isEmpty() })
        screen.resume().pause()
        // Only one second of idling passes, so both events of the second resume and pause are
        // still listed, in that order.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf("10001", "10002"), store.getAllEvent("").map { it.event })
    }
}
