/*
 * Loads the current user, shows the legal-clauses screen once the user arrives, and sends the
 * user's acceptance back before moving on to the main navigation screen. ready() requests the user
 * info and then observes two LiveData streams from LegalClausesViewModel. The first stream stores
 * the loaded user in mUser and shows LegalClausesFragment. The second opens NavigationActivity and
 * finishes this activity when the update succeeds. The fragment calls back through
 * InteractionListener, and both callbacks read mUser, so they depend on the first load having
 * succeeded.
 */
package com.privevo.elica.ui.legalclauses

import android.content.Intent
import androidx.activity.viewModels
import com.privevo.elica.DialogUtils
import com.privevo.elica.ProgressBarUtil
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.network.model.User
import com.privevo.elica.ui.LayoutMode
import com.privevo.elica.ui.NavigationActivity
import com.privevo.elica.ui.util.LinkType
import com.privevo.elica.ui.webview.WebViewActivity
import com.privevo.elica.viewmodel.CountriesInfoViewModel
import com.privevo.elica.viewmodel.LegalClausesViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class LegalClausesActivity : Hilt_LegalClausesActivity(), LegalClausesFragment.InteractionListener {

    /**
     * Set only by a successful user load. While it is null, update clicks are ignored and the
     * terms link is looked up with an empty country name.
     */
    private var mUser: User? = null

    private val mViewModel: LegalClausesViewModel by viewModels { viewModelFactory }

    private val mCountriesInfoViewModel: CountriesInfoViewModel by viewModels { viewModelFactory }

    override fun getLayout(): Int {
        return R.layout.activiy_simple
    }

    override fun ready() {
        mViewModel.getUserInfo()
        attachObserver()
    }

    private fun attachObserver() {
        // Each LOADING shows the loader and each SUCCESS or ERROR hides it. Every SUCCESS emission
        // calls goToFragment again with a new LegalClausesFragment.
        mViewModel.userLiveData.observe(this) { resource ->
            Timber.d("[getUserInfo Observer] status changed with status ${resource.status}")
            when (resource.status) {
                Resource.Status.LOADING -> {
                    ProgressBarUtil.showLoader(this, this)
                }
                Resource.Status.SUCCESS -> {
                    ProgressBarUtil.hideLoader(this)
                    mUser = resource.data
                    Timber.d("user info: $mUser, response: ${resource.data}")
                    goToFragment(LegalClausesFragment.instance(), LegalClausesFragment.TAG)
                }
                Resource.Status.ERROR -> {
                    ProgressBarUtil.hideLoader(this)
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
            }
        }

        mViewModel.updateUserLiveData.observe(this) { resource ->
            Timber.d("[updateUserInfo Observer] status changed with status ${resource.status}")
            when (resource.status) {
                Resource.Status.LOADING -> {
                    ProgressBarUtil.showLoader(this, this)
                }
                Resource.Status.SUCCESS -> {
                    ProgressBarUtil.hideLoader(this)
                    // Finishing after starting NavigationActivity removes this screen from the
                    // back stack, so Back does not return to the clauses.
                    startActivity(Intent(this, NavigationActivity::class.java))
                    finish()
                }
                Resource.Status.ERROR -> {
                    ProgressBarUtil.hideLoader(this)
                    DialogUtils.showGenericErrorDialog(this, supportFragmentManager)
                }
            }
        }
    }

    override fun onUpdateLegalClausesClicked(acceptedTerms: Boolean) {
        mUser?.let {
            mViewModel.updateUser(it, acceptedTerms)
        }
    }

    override fun onLinkClick(which: LinkType) {
        when (which) {
            LinkType.TERMS_AND_CONDITIONS -> {
                // The link is looked up by the user's country name. If the country or the link is
                // missing, the value falls back to an empty string, which is still passed to
                // WebViewActivity.
                startActivity(
                    WebViewActivity.getIntent(
                        this, LayoutMode.LIGHT, getString(R.string.terms_and_conditions),
                        mCountriesInfoViewModel.getTermsAndConditionsLink(mUser?.country?.name ?: "") ?: ""
                    )
                )
            }
            else -> {}
        }
    }

    companion object {
        const val TAG = "LegalClausesActivity"
    }
}
