/*
 * Cancelable bottom-sheet single-choice picker: instance writes an optional title and description,
 * the items, a preselected value and a request code into the arguments Bundle, and initUI builds
 * the screen from them. The list is sorted before it reaches the adapter, so every position used
 * afterwards, for preselection, checking and the confirm lookup, refers to sorted order. The
 * confirm button is enabled only while a row is checked; pressing it reports the chosen string and
 * request code to the host's InteractionListener and dismisses the popup.
 */
package com.privevo.elica.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privevo.elica.R
import timber.log.Timber

class SelectionPopup : BottomSheetDialogFragment() {
    /**
     * Assigned only when the attaching context implements InteractionListener; the confirm click
     * reads it.
     */
    private lateinit var mInteractionListener: InteractionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InteractionListener) {
            mInteractionListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.item_selection_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        // instance stores null for an omitted title, so getString returns null and the view is
        // hidden rather than showing empty text; the description below follows the same rule.
        arguments?.getString(KEY_BUNDLE_TITLE)?.let {
            requireView().findViewById<AppCompatTextView>(R.id.title_tv).apply {
                visibility = View.VISIBLE
                text = it
            }

        } ?: kotlin.run {
            requireView().findViewById<AppCompatTextView>(R.id.title_tv).visibility = View.GONE
        }

        val description = arguments?.getString(KEY_BUNDLE_DESCRIPTION)
        if (description != null) {
            requireView().findViewById<AppCompatTextView>(R.id.description_tv).apply {
                visibility = View.VISIBLE
                text = description
            }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.description_tv).visibility = View.GONE
        }

        val list = arguments?.getStringArrayList(KEY_BUNDLE_LIST)!!
        // Sorts in place by String natural order, which is case-sensitive: ["b", "A", "a"] becomes
        // ["A", "a", "b"].
        list?.sort()

        requireView().findViewById<ListView>(R.id.items_list).apply {
            adapter = ArrayAdapter(
                requireContext(),
                R.layout.item_list_single_choice,
                list!!
            )
        }

        requireView().findViewById<ListView>(R.id.items_list).apply {
            // Single-choice mode has to be set before setFocusOnItemSelected, because ListView
            // keeps checked state only when a choice mode is active.
            choiceMode = ListView.CHOICE_MODE_SINGLE
            isNestedScrollingEnabled = true
            setFocusOnItemSelected(list)

            // A tap checks the row, so any tapped position enables the confirm button.
            setOnItemClickListener { _, _, position, _ ->
                enableBtn(position)
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.confirm_bg).setOnClickListener {
            // Indexes the sorted list with the checked row; enableBtn keeps the button disabled
            // while the checked position is -1.
            val selected =
                list[requireView().findViewById<ListView>(R.id.items_list).checkedItemPosition]
            mInteractionListener.onSelectionPopupClickedConfirm(
                selected,
                arguments?.getInt(
                    KEY_BUNDLE_REQUEST_CODE
                ) ?: -1
            )
            // Unlike PopupFragment, this popup closes itself after reporting the choice.
            dismiss()
        }
    }

    /**
     * Example: items sorted to ["a", "b", "c"] with selected "c" give position 2, which is
     * checked, scrolled to and enables the button; a selected value not in the list gives -1 from
     * indexOf and leaves the button disabled.
     */
    private fun setFocusOnItemSelected(items: List<String>) {
        val selected = arguments?.getString(KEY_BUNDLE_SELECTED).orEmpty()
        val selectedPosition = items.indexOf(selected)
        requireView().findViewById<ListView>(R.id.items_list).apply {
            setItemChecked(selectedPosition, true)
            setSelection(selectedPosition)
        }
        enableBtn(selectedPosition)
    }

    private fun enableBtn(position: Int) {
        // -1 is the no-item value both from indexOf and from an unchecked ListView, and it alone
        // disables the button.
        requireView().findViewById<AppCompatButton>(R.id.confirm_bg).isEnabled = position != -1
    }

    /*
     * Interaction with provider activity
     */

    interface InteractionListener {
        fun onSelectionPopupClickedConfirm(itemSelected: String, requestCode: Int)
    }

    companion object {
        const val TAG = "SelectionPopup"

        private const val KEY_BUNDLE_TITLE =
            "com.privevo.elica.ui.SelectionPopup.KEY_BUNDLE_TITLE"
        private const val KEY_BUNDLE_LIST =
            "com.privevo.elica.ui.SelectionPopup.KEY_BUNDLE_LIST"
        private const val KEY_BUNDLE_SELECTED =
            "com.privevo.elica.ui.SelectionPopup.KEY_BUNDLE_SELECTED"
        private const val KEY_BUNDLE_DESCRIPTION =
            "com.privevo.elica.ui.SelectionPopup.KEY_BUNDLE_DESCRIPTION"
        private const val KEY_BUNDLE_REQUEST_CODE =
            "com.privevo.elica.ui.SelectionPopup.KEY_BUNDLE_REQUEST_CODE"

        /**
         * listItem is copied into a new ArrayList for the Bundle, so later changes to the caller's
         * list do not reach the popup; requestCode defaults to -1, the same fallback initUI uses
         * when arguments are null.
         */
        fun instance(
            title: String? = null,
            description: String? = null,
            listItem: List<String>,
            selected: String? = null,
            requestCode: Int = -1
        ) = SelectionPopup().apply {
            arguments = Bundle().apply {
                putString(
                    KEY_BUNDLE_TITLE,
                    title
                )
                putString(
                    KEY_BUNDLE_DESCRIPTION,
                    description
                )
                putStringArrayList(
                    KEY_BUNDLE_LIST,
                    ArrayList(listItem)
                )
                putString(
                    KEY_BUNDLE_SELECTED,
                    selected
                )
                putInt(
                    KEY_BUNDLE_REQUEST_CODE,
                    requestCode
                )
            }
        }
    }
}
