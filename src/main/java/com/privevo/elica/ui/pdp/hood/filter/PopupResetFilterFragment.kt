/*
 * Shows a bottom sheet with filter maintenance options, chosen by a reset status passed in the
 * arguments, and reports the user's choice to the host as an integer request code. Callers build
 * it through instance, which puts the status and an optional Filter into the argument bundle. Once
 * the view exists, initUI reads the status and fills one shared layout with cleaning content,
 * replacing content, or cleaning plus a replace link. Every action goes through the listener
 * captured in onAttach, so the host context must implement InteractionListener.
 */
package com.privevo.elica.ui.pdp.hood.filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privevo.elica.R
import com.privevo.elica.StringsUtil
import com.privevo.elica.model.StringMapping
import com.privevo.elica.network.model.Filter
import com.privevo.elica.ui.pdp.hood.util.FilterStringKey
import com.privevo.elica.ui.pdp.hood.util.getStringList
import com.privevo.elica.viewmodel.FilterViewModel
import timber.log.Timber

class PopupResetFilterFragment : BottomSheetDialogFragment() {
    private var mInteractionListener: InteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws at attach time when the host context does not implement the interface, so a
        // missing listener fails at once rather than when a button is tapped.
        mInteractionListener = context as? InteractionListener
            ?: throw RuntimeException("$context must implement PopupResetFilterFragment.InteractionListener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_popup_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
    }

    private fun initUI() {
        val status: FilterViewModel.FilterResetStatus? =
            arguments?.getParcelable(KEY_BUNDLE_STATUS)

        // With no status in the arguments the layout stays as inflated, and only the cancel link
        // gets wired.
        status?.let {
            when (status) {
                FilterViewModel.FilterResetStatus.RESETTABLE -> showOrdinaryMaintenance()
                FilterViewModel.FilterResetStatus.REPLACEABLE -> showExtraordinaryMaintenanceView()
                // ALL adds the replace link on top of the cleaning view rather than using a view
                // of its own.
                FilterViewModel.FilterResetStatus.ALL -> showOrdinaryMaintenanceWithReplaceOption()
                else -> {

                }
            }
        }

        // Cancel Button Line
        StringsUtil.makeStringAsUnderline(
            requireView().findViewById(R.id.cancel_btn),
            requireView().findViewById<AppCompatTextView>(R.id.cancel_btn).text.toString()
        )
        // Cancel only dismisses and never calls the listener.
        requireView().findViewById<AppCompatTextView>(R.id.cancel_btn).setOnClickListener { dismiss() }
    }


    private fun showExtraordinaryMaintenanceView() {
        // The filter may be null because instance defaults it to null, and then the description
        // below gets null text.
        val filter: Filter? = arguments?.getParcelable(KEY_BUNDLE_FILTER)

        val stringList: List<StringMapping>? = filter?.let {
            getStringList(it.type, requireContext())
        }

        // Chooses the description by matching FilterStringKey.CHANGE.key among the strings for the
        // filter's type, and falls back to null when no entry matches.
        requireView().findViewById<AppCompatTextView>(R.id.popup_description_txt).text =
            stringList?.find { it.id == FilterStringKey.CHANGE.key }?.text

        requireView().findViewById<AppCompatImageView>(R.id.action_img)
            .setImageDrawable(
                requireActivity().getDrawable(R.drawable.ic_buy)
            )

        requireView().findViewById<AppCompatTextView>(R.id.action_txt).text =
            getString(R.string.buy_filter)

        requireView().findViewById<ConstraintLayout>(R.id.action_layout).setOnClickListener {
            // The action row reports 5001 without dismissing, so the sheet stays open while the
            // host handles it.
            mInteractionListener?.onResetFilterClicked(
                5001
            )
        }

        requireView().findViewById<AppCompatButton>(R.id.confirm_btn)
            .setOnClickListener {
                // Dismisses before reporting 5003, so the sheet is already closing when the host
                // reacts.
                dismiss()
                mInteractionListener?.onResetFilterClicked(
                    5003
                )
            }
    }

    private fun showOrdinaryMaintenance() {
        val filter: Filter? = arguments?.getParcelable(KEY_BUNDLE_FILTER)

        val stringList: List<StringMapping>? = filter?.let {
            getStringList(it.type, requireContext())
        }

        // Same lookup as the replace view, but it matches the CLEAN key.
        requireView().findViewById<AppCompatTextView>(R.id.popup_description_txt).text =
            stringList?.find { it.id == FilterStringKey.CLEAN.key }?.text

        requireView().findViewById<AppCompatImageView>(R.id.action_img)
            .setImageDrawable(
                requireActivity().getDrawable(R.drawable.ic_clean)
            )

        requireView().findViewById<AppCompatTextView>(R.id.action_txt).text =
            getString(R.string.how_clean_filter)

        // Reports 5000 and keeps the sheet open. The confirm button below dismisses first and then
        // reports 5002.
        requireView().findViewById<ConstraintLayout>(R.id.action_layout).setOnClickListener {
            mInteractionListener?.onResetFilterClicked(
                5000
            )
        }

        requireView().findViewById<AppCompatButton>(R.id.confirm_btn)
            .setOnClickListener {
                dismiss()
                mInteractionListener?.onResetFilterClicked(
                    5002
                )
            }
    }

    private fun showOrdinaryMaintenanceWithReplaceOption() {
        // Only the ALL path makes this container visible. Its link reports 5003, the same code as
        // confirm in the replace view.
        requireView().findViewById<ConstraintLayout>(R.id.replace_filter_container).visibility =
            View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.replace_txt).setOnClickListener {
            dismiss()
            mInteractionListener?.onResetFilterClicked(
                5003
            )
        }
        // Fills the cleaning content after the replace link is set up, so the description, action
        // row and confirm button show the cleaning versions, and confirm reports 5002.
        showOrdinaryMaintenance()
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog_Dark
    }

    interface InteractionListener {
        /**
         * The parameter is nullable and defaults to 0. This fragment only ever passes 5000 through
         * 5003.
         */
        fun onResetFilterClicked(requestCode: Int? = 0)
    }

    companion object {
        const val TAG = "PopupResetFilterFragment"
        private const val KEY_BUNDLE_STATUS =
            "com.privevo.elica.ui.PopupResetFilterFragment.KEY_BUNDLE_STATUS"
        private const val KEY_BUNDLE_FILTER =
            "com.privevo.elica.ui.PopupResetFilterFragment.KEY_BUNDLE_FILTER"


        fun instance(
            resetStatus: FilterViewModel.FilterResetStatus,
            filter: Filter? = null
        ): PopupResetFilterFragment {
            val fragment = PopupResetFilterFragment()

            val bundle = Bundle()
            bundle.putParcelable(KEY_BUNDLE_STATUS, resetStatus)
            // Stores the filter even when it is null, and the show methods handle that case
            // through their safe calls.
            bundle.putParcelable(KEY_BUNDLE_FILTER, filter)
            fragment.arguments = bundle
            return fragment
        }
    }
}
