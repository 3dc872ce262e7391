/*
 * Shows a screen for editing device groups: a horizontal list of groups, a name field and a
 * checkbox list of the devices in the chosen group. The fragment keeps no editing state of its
 * own. It forwards each user action (select, create, rename, tick or untick a device, delete,
 * confirm) to the hosting activity through InteractionListener. Results come back through
 * updateGroupList and the activity-scoped GroupsViewModel. The starting group list and selection
 * are read from the arguments bundle that instance builds.
 */
package com.privevo.elica.ui.group

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.privevo.elica.R
import com.privevo.elica.StringsUtil
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.Group
import com.privevo.elica.viewmodel.GroupsViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class ManageGroupFragment : Hilt_ManageGroupFragment() {
    /**
     * Scoped to the activity, so this is the same GroupsViewModel instance the host activity uses,
     * and its LiveData reflects changes the activity makes there.
     */
    private val mViewModel : GroupsViewModel by activityViewModels { viewModelFactory }
    private lateinit var mInteractionListener : InteractionListener
    private lateinit var mGroupsAdapter : GroupAdapter
    private lateinit var mDevicesInGroupAdapter : CheckBoxAdapter


    override fun getLayout(): Int {
        return R.layout.fragment_manage_group
    }

    override fun set() {
        // Fails fast if the host cannot receive callbacks, because every listener wired in ready
        // and initUI calls mInteractionListener without a check.
        if (requireActivity() is InteractionListener){
            mInteractionListener = requireActivity() as InteractionListener
        }else{
            throw RuntimeException(context.toString()
                    + " must implement ManageGroupFragment.InteractionListener")
        }
    }

    override fun ready() {
        // The delete callback calls changeEnablingDeletion, the same call the edit icon makes,
        // before handing the group to the listener.
        mGroupsAdapter = GroupAdapter(requireContext(), { groupSelected(it) }, { addSelected() }, {
            (mGroupsAdapter::changeEnablingDeletion)()
            mInteractionListener.onDeleteGroupClicked(it)
        })

        // initUI must run first: it creates mDevicesInGroupAdapter, which the device-list observer
        // uses, and reading that lateinit earlier would throw.
        initUI()
        attachObserver()
    }

    private fun attachObserver() {
        with(mViewModel){
            deviceInGroupListLiveData.observe(viewLifecycleOwner) { deviceList ->
                mDevicesInGroupAdapter.updateDataSet(deviceList)
                // Writing the name field fires the text watcher, so the host receives
                // onRenameGroup with the selected group's name, or an empty name when nothing is
                // selected.
                requireView().findViewById<TextInputEditText>(R.id.name_edit).setText(mSelectedGroup?.name)
            }
            confirmButtonStateLiveData.observe(viewLifecycleOwner){
                requireView().findViewById<AppCompatButton>(R.id.accept_bg).run {
                    isEnabled = it
                }
            }
        }
    }

    private fun initUI() {
        // Underlines the cancel label using its own current text.
        StringsUtil.makeStringAsUnderline(requireView().findViewById<AppCompatTextView>(R.id.cancel_bg), requireView().findViewById<AppCompatTextView>(R.id.cancel_bg).text.toString())
        requireView().findViewById<AppCompatTextView>(R.id.cancel_bg).setOnClickListener {
            requireActivity().onBackPressed()
        }

        requireView().findViewById<RecyclerView>(R.id.group_list).run {
            layoutManager = LinearLayoutManager(context)
            (layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL
            adapter = mGroupsAdapter
            setHasFixedSize(true)
        }

        // Despite the name, this holds a single Group, the initial selection, or null.
        val firstSelectedList = arguments?.getParcelable<Group>(KEY_BUNDLE_FIRST_SELECTION)
        Timber.d("List in fragment is: ${firstSelectedList?.name} and list is ${
            arguments?.getParcelableArrayList<Group>(KEY_BUNDLE_GROUP_LIST)?.map { it.name }
        }")
        // If no list was passed, the groups adapter keeps whatever data it already had.
        arguments?.getParcelableArrayList<Group>(KEY_BUNDLE_GROUP_LIST)?.let {
            mGroupsAdapter.updateDataSet(it, firstSelectedList)
        }

        // Registered before the setText below, so the initial name is also reported to the host
        // through onRenameGroup.
        requireView().findViewById<TextInputEditText>(R.id.name_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mInteractionListener.onRenameGroup(s.toString())
            }
        })
        requireView().findViewById<TextInputEditText>(R.id.name_edit).setText(firstSelectedList?.name ?: "")

        // A selector value of "1" means ticked and adds the device; any other value removes it.
        // Items whose data is not a Device, or whose id is null, are ignored.
        mDevicesInGroupAdapter = CheckBoxAdapter { selector ->
            (selector.data as? Device)?.let {
                it.id?.let { id ->
                    if (selector.value == "1")
                        mInteractionListener.onDeviceAddedToGroup(id)
                    else
                        mInteractionListener.onDeviceRemovedFromGroup(id)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.checkbox_list).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mDevicesInGroupAdapter
            setHasFixedSize(true)
        }

        // The edit icon is hidden when the group list is null or empty, since there is nothing to
        // delete.
        requireView().findViewById<AppCompatImageView>(R.id.edit_group_icon).visibility =
                if (arguments?.getParcelableArrayList<Group>(KEY_BUNDLE_GROUP_LIST).isNullOrEmpty())
                    View.GONE
                else View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.edit_group_icon).setOnClickListener {
            mGroupsAdapter.changeEnablingDeletion()
        }

        requireView().findViewById<AppCompatButton>(R.id.accept_bg).setOnClickListener{
            // The button can be enabled by the view model while the adapter has no selection; this
            // guard drops the confirm in that case.
            if (mGroupsAdapter.getSelectedGroup() == null) return@setOnClickListener
            mInteractionListener.onConfirmChanges()
        }
    }

    private fun groupSelected(selectedGroup: Group) {
        Timber.d("groupSelected --> ${selectedGroup.id}, ${selectedGroup.name}")
        mInteractionListener.onGroupSelected(selectedGroup)
    }

    private fun addSelected() {
        Timber.d("addSelected")
        // Clearing the field sends onRenameGroup("") to the host before onCreateGroupSelected.
        requireView().findViewById<TextInputEditText>(R.id.name_edit).setText("")
        mInteractionListener.onCreateGroupSelected()
    }

    interface InteractionListener {
        fun onDeleteGroupClicked(group: Group)
        fun onCreateGroupSelected()
        fun onGroupSelected(selectedGroup: Group)
        fun onRenameGroup(name: String)
        fun onDeviceAddedToGroup(deviceId: String)
        fun onDeviceRemovedFromGroup(deviceId: String)
        fun onConfirmChanges()
    }

    /**
     * Called by the host after it changes the groups. It needs a live view, because requireView
     * throws otherwise. The device list is only redrawn with its existing data.
     */
    fun updateGroupList(groupList : ArrayList<Group>, selectedGroup : Group? = null){
        Timber.d("update --- selected is: ${selectedGroup?.name} and list is ${groupList.map { it.name }}")
        mGroupsAdapter.updateDataSet(groupList, selectedGroup)
        mDevicesInGroupAdapter.notifyDataSetChanged()
        requireView().findViewById<TextInputEditText>(R.id.name_edit).clearFocus()
    }

    companion object {
        const val TAG = "ManageGroupFragment"
        private const val KEY_BUNDLE_GROUP_LIST = "com.privevo.elica.ui.ManageGroupFragment.KEY_BUNDLE_GROUP_LIST"
        private const val KEY_BUNDLE_FIRST_SELECTION = "com.privevo.elica.ui.ManageGroupFragment.KEY_BUNDLE_FIRST_SELECTION"

        /**
         * A null firstSelectedGroup starts the screen with no selection and an empty name field.
         */
        fun instance(groupList : ArrayList<Group>, firstSelectedGroup: Group?): ManageGroupFragment {
            return ManageGroupFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(KEY_BUNDLE_GROUP_LIST, groupList)
                    putParcelable(KEY_BUNDLE_FIRST_SELECTION, firstSelectedGroup)
                }
            }
        }
    }
}
