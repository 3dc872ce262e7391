/*
 * Shows a cancelable bottom sheet listing Selector options and reports the chosen option's value,
 * with an optional Device, back to the host. The instance factory packs the list and device into
 * the fragment arguments. onAttach requires the host Context to implement InteractionListener.
 * onViewCreated then calls initUI, which reads those arguments and binds a SelectorAdapter to the
 * RecyclerView. A click dismisses the sheet first, then forwards the value if it is non-null.
 */
package com.privevo.elica.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privevo.elica.R
import com.privevo.elica.model.Selector
import com.privevo.elica.network.model.Device
import com.privevo.elica.ui.util.SelectorAdapter
import timber.log.Timber

class SettingOptionsPopup : BottomSheetDialogFragment() {

    /**
     * The hosting Context must implement this, or onAttach throws before any view is built.
     */
    interface InteractionListener {
        fun onSettingOptionClicked(optionClicked: String, device: Device? = null)
    }

    /**
     * Assigned in onAttach, which runs before initUI, so the click handler can use it without a
     * null check.
     */
    private lateinit var mInteractionListener: InteractionListener

    companion object {

        const val TAG = "SettingOptionsPopup"

        //region PRIVATE ATTRIBUTES ***********************************************************************************************************************

        private const val KEY_BUNDLE_LIST = "com.privevo.elica.ui.settings.SettingOptionsPopup.KEY_BUNDLE_LIST"
        private const val KEY_BUNDLE_DEVICE = "com.privevo.elica.ui.settings.SettingOptionsPopup.KEY_BUNDLE_DEVICE"

        //endregion PRIVATE ATTRIBUTES ********************************************************************************************************************

        //region CLASS FUNCTIONS **************************************************************************************************************************

        fun instance(productOptionsList: ArrayList<Selector>, device: Device? = null): SettingOptionsPopup {
            // The data goes into arguments rather than constructor parameters so it survives the
            // framework re-creating the fragment.
            val fragment = SettingOptionsPopup ()
            val args = Bundle()
            args.putParcelableArrayList(KEY_BUNDLE_LIST, productOptionsList)
            // When device is null the key is left out, so getParcelable in initUI returns null and
            // the listener receives a null device.
            if (device != null) {
                args.putParcelable(KEY_BUNDLE_DEVICE, device)
            }
            fragment.arguments = args
            return fragment
        }

        //endregion CLASS FUNCTIONS ***********************************************************************************************************************
    }


    //region FRAGMENT LIFE CYCLE **********************************************************************************************************************

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the Context is checked, so a parent fragment that implements the interface is not
        // enough.
        if (context is InteractionListener) {
            mInteractionListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement PopupOptions.InteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Tapping outside the sheet or pressing back dismisses it.
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_popup_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.initUI()
    }

    //endregion FRAGMENT LIFE CYCLE *******************************************************************************************************************

    //region PRIVATE FUNCTIONS ************************************************************************************************************************

    private fun initUI() {
        // Both the arguments and the list are force-unwrapped, so building the fragment without
        // instance() crashes here.
        val mProductOptionList = arguments!!.getParcelableArrayList<Selector>(KEY_BUNDLE_LIST)

        // initialize the adapter and set click handler
        val adapter = SelectorAdapter(mProductOptionList!!) { item ->
            dismiss()
            // A selector whose value is null still closes the sheet, but no callback is made.
            item.value?.let { mInteractionListener.onSettingOptionClicked(it, arguments?.getParcelable(KEY_BUNDLE_DEVICE)) }
        }


        // The force-unwrap of view holds because initUI is only called from onViewCreated.
        val mRecycleView = view!!.findViewById<RecyclerView>(R.id.items_recycle)
        mRecycleView.layoutManager = LinearLayoutManager(
            mRecycleView.context
        )
        mRecycleView.adapter = adapter
    }

    //endregion PRIVATE FUNCTIONS *********************************************************************************************************************
}
