/*
 * Hosts the profile screens, where the user loads, views personal info, logs out, deletes the
 * account or toggles promotional offers. ready() requests the user and subscribes to three
 * LiveData streams, and a successful load caches the user and shows PersonalInfoFragment. Fragment
 * callbacks go back into the view model. The toolbar title follows the current fragment's tag,
 * both when a fragment attaches and after back navigation. A successful deletion or a logout
 * finishes this activity and starts MainActivity in a fresh task.
 */
package com.privevo.elica.ui.profile

import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.privevo.elica.Constants
import com.privevo.elica.DialogUtils
import com.privevo.elica.ProgressBarUtil
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.network.model.User
import com.privevo.elica.ui.BaseActivity
import com.privevo.elica.ui.MainActivity
import com.privevo.elica.ui.widget.Toolbar
import com.privevo.elica.viewmodel.ProfileViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class ProfileActivity : Hilt_ProfileActivity(), PersonalInfoFragment.InteractionListener,
    LogoutPopup.InteractionListener, DeleteAccountFragment.InteractionListener {

    companion object {
        const val TAG = "ProfileActivity"
    }

    private val mViewModel: ProfileViewModel by viewModels { viewModelFactory }
    /**
     * Set only by a SUCCESS on userLiveData and null until then, so onPromotionalOffersChecked
     * does nothing before the first load succeeds.
     */
    private var user: User? = null

    override fun ready() {
        // The request goes out before the observers attach, and LiveData delivers its latest value
        // to a new observer, so an early result is still received.
        mViewModel.getUser()
        attachObservers()
    }

    private fun setupToolbar(title: String? = null) {
        findViewById<Toolbar>(R.id.toolbar).build(Toolbar.Builder()
            .setStyle(Toolbar.ToolbarStyle.LIGHT)
            .setTitle(title ?: "")
            // TOOLBAR_CTA_BACK is the id of the left back-arrow CTA
            .addCtaLeft(Constants.TOOLBAR_CTA_BACK, getString(R.string.app_name), R.drawable.ic_arrow_back)
            .setCtaClickListener {
                Timber.d("on CTA clicked (id=$it)")
                // Only the back CTA is handled; other ids are logged and ignored.
                when (it) {
                    Constants.TOOLBAR_CTA_BACK -> onBackPressed()
                }

            })
    }

    private fun attachObservers() {
        // LOADING is ignored, so no loader shows for the initial fetch, and each SUCCESS replaces
        // the displayed fragment again.
        mViewModel.userLiveData.observe(this, { resource ->
            when (resource.status) {
                Resource.Status.ERROR -> DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                Resource.Status.SUCCESS -> {
                    user = resource.data
                    goToFragment(PersonalInfoFragment.instance(resource.data),
                        "PersonalInfoFragment")
                }
                else -> {}
            }
        })

        mViewModel.deleteUserLiveData().observe(this, { resource ->
            when (resource.status) {
                // The loader stays up until ERROR hides it; on SUCCESS the activity finishes
                // instead.
                Resource.Status.LOADING -> ProgressBarUtil.showLoader(this, this)
                Resource.Status.ERROR -> {
                    ProgressBarUtil.hideLoader(this)
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
                Resource.Status.SUCCESS -> {
                    // NEW_TASK together with CLEAR_TASK makes MainActivity the only activity in a
                    // new task, so back cannot return to the profile screens.
                    finish()
                    goToActivity(MainActivity::class.java, null,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                else -> {}
            }

        })

        // Only failures of the advertise update are surfaced; other statuses leave the UI
        // unchanged.
        mViewModel.updateUserLiveData.observe(this, {

            when (it.status) {
                Resource.Status.ERROR -> DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                else -> {}
            }
        })
    }

    override fun finalizeLogout() {
        mViewModel.logout()
        finish()
        goToActivity(MainActivity::class.java, null,
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    override fun onLogoutClicked() {
        LogoutPopup.instance().show(supportFragmentManager, "LogoutPopup")
    }

    override fun onDeleteAccountClicked() {
        goToFragmentWithBackStack(DeleteAccountFragment.instance(), "DeleteAccountFragment")
    }

    override fun onPromotionalOffersChecked(value: Boolean) {
        // If no user has loaded yet, the toggle is dropped without a request.
        user?.let {
            mViewModel.updateAdvertise(it, value)
        }
    }

    override fun onDelete(password: String) {
        mViewModel.onDeleteUser(password)
    }

    /**
     * Tags must match the strings passed to goToFragment and goToFragmentWithBackStack; any other
     * tag leaves the toolbar unchanged.
     */
    override fun onAttachFragment(fragment: Fragment) {
        when (fragment.tag) {
            "DeleteAccountFragment" -> setupToolbar(getString(R.string.delete_account))
            "PersonalInfoFragment" -> setupToolbar(getString(R.string.personal_information))
        }
    }

    override fun onBackPressed() {
        // super runs first so the fragment lookup sees the screen left after the pop; leaving
        // DeleteAccountFragment, for example, restores the personal information title.
        super.onBackPressed()
        val currentFragment = getCurrentFragment()
        when (currentFragment?.tag) {
            "DeleteAccountFragment" -> setupToolbar(getString(R.string.delete_account))
            "PersonalInfoFragment" -> setupToolbar(getString(R.string.personal_information))
        }
    }

    override fun getLayout(): Int = R.layout.activity_secondary

}
