/*
 * Lets the user pick one Selector from a single-choice list and hands it to the host activity. The
 * list, the preselected entry, a title text and a request code come from the arguments bundle that
 * instance builds. ready reads them, fills the ListView with item titles and checks the
 * preselected row. Confirm stays disabled until a row other than the initial one is checked, and
 * it passes the chosen Selector and request code to InteractionListener, which set must have taken
 * from the activity before any tap.
 */
package com.privevo.elica.ui.productsetting.core

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.privevo.elica.R
import com.privevo.elica.StringsUtil
import com.privevo.elica.model.Selector
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChangeCustomizationFragment : Hilt_ChangeCustomizationFragment() {

    companion object {

        const val TAG = "ChangeLedFragment"

        private const val KEY_BUNDLE_SELECTED =
            "com.privevo.elica.ui.EnvironmentFragment.KEY_BUNDLE_SELECTED"
        private const val KEY_BUNDLE_DESCRIPTION =
            "com.privevo.elica.ui.EnvironmentFragment.KEY_BUNDLE_DESCRIPTION"
        private const val KEY_BUNDLE_REQUEST_CODE =
            "com.privevo.elica.ui.EnvironmentFragment.KEY_BUNDLE_REQUEST_CODE"
        private const val KEY_BUNDLE_LIST =
            "com.privevo.elica.ui.EnvironmentFragment.KEY_BUNDLE_LIST"

        /**
         * Only selected has no default; requestCode defaults to -1, the same value ready falls
         * back to when no arguments are set.
         */
        fun instance(
            description: String? = null,
            typedList: ArrayList<Selector>? = null,
            selected: Selector?,
            requestCode: Int = -1
        ): ChangeCustomizationFragment {
            val fragment = ChangeCustomizationFragment()
            val bundle = Bundle()
            bundle.putString(KEY_BUNDLE_DESCRIPTION, description)
            bundle.putParcelable(KEY_BUNDLE_SELECTED, selected)
            bundle.putInt(KEY_BUNDLE_REQUEST_CODE, requestCode)
            bundle.putParcelableArrayList(KEY_BUNDLE_LIST, typedList)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var mInteractionListener: InteractionListener
    private val items = arrayListOf<Selector>()
    /**
     * Index in items of the Selector passed as selected, found by equals; it stays -1 when none
     * was passed or it is absent from the list, so any checked row then enables confirm.
     */
    private var initialSelectedValuePosition: Int = -1

    override fun set() {
        mInteractionListener = requireActivity() as? InteractionListener ?: throw RuntimeException(
            "$context must implement ChangeTempFragment.InteractionListener"
        )
    }

    override fun ready() {
        val description =
            requireView().findViewById<AppCompatTextView>(R.id.title_txt)
        description.text = arguments?.getString(KEY_BUNDLE_DESCRIPTION) ?: ""
        // Cleared first so that a second ready call does not add the rows twice.
        items.clear()
        arguments?.getParcelableArrayList<Selector>(KEY_BUNDLE_LIST)?.let {
            items.addAll(it)
        }
        arguments?.getParcelable<Selector>(KEY_BUNDLE_SELECTED)?.let {
            initialSelectedValuePosition = items.indexOf(it)
        }
        requireView().findViewById<ListView>(R.id.items_list).adapter = ArrayAdapter(
            requireContext(),
            R.layout.item_list_single_choice,
            items.map { it.title }

        )
        requireView().findViewById<ListView>(R.id.items_list).choiceMode = ListView.CHOICE_MODE_SINGLE
        requireView().findViewById<ListView>(R.id.items_list).isNestedScrollingEnabled = true

        // Null titles become empty strings here so the preselected row can be matched by title
        // text.
        setFocusOnItemSelected(items.map { it.title ?: "" })
        requireView().findViewById<ListView>(R.id.items_list).setOnItemClickListener { _, _, position, _ ->
            enableBtn(position)
        }


        requireView().findViewById<AppCompatButton>(R.id.cancel_btn).apply {
            StringsUtil.makeStringAsUnderline(this, text.toString())
        }.setOnClickListener {
            activity?.onBackPressed()
        }

        // In single-choice mode a tapped row becomes the checked one, so checkedItemPosition
        // matches the position enableBtn last judged.
        requireView().findViewById<AppCompatButton>(R.id.confirm_btn).setOnClickListener {
            val position =
                requireView().findViewById<ListView>(R.id.items_list).checkedItemPosition
            mInteractionListener.onCustomizationSaved(
                items[position],
                arguments?.getInt(KEY_BUNDLE_REQUEST_CODE) ?: -1
            )
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_change_led
    }

    /**
     * Finds the preselected row by title, not by equals as initialSelectedValuePosition does,
     * taking the first row with that title; with no selected argument the title searched for is an
     * empty string.
     */
    private fun setFocusOnItemSelected(items: List<String>) {
        val selectedEnv = (arguments?.getParcelable<Selector>(KEY_BUNDLE_SELECTED))
        val selected = selectedEnv?.title ?: ""
        val position = items.indexOf(selected)
        requireView().findViewById<ListView>(R.id.items_list).setItemChecked(position, true)
        requireView().findViewById<ListView>(R.id.items_list).setSelection(position)
        enableBtn(position)
    }

    /**
     * Example: with items A, B, C and B preselected, the initial position is 1 and confirm is off;
     * tapping C (2) turns it on, and tapping B again turns it off.
     */
    private fun enableBtn(position: Int) {
        requireView().findViewById<AppCompatButton>(R.id.confirm_btn).isEnabled =
            position != -1 && position != initialSelectedValuePosition
    }

    interface InteractionListener {
        fun onCustomizationSaved(value: Selector, requestCode: Int)
    }
}
