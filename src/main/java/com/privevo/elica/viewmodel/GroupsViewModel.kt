/*
 * Runs a screen that manages groups of the user's SNAP-type devices: it loads the devices, then
 * the groups, and keeps a working copy of one group that the user edits before confirming a create
 * or an update. Device results feed groupListLiveData; group results replace mGroupList, then pick
 * a default group to edit. Each edit (add, remove, rename) changes only mEditGroup and recomputes
 * the confirm button state, and confirmGroupEdit sends the copy to the repository. init must run
 * first, because mAllUserDevices and mCurrentDeviceId are empty or null until it does.
 */
package com.privevo.elica.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.privevo.elica.DialogUtils.PopupType
import com.privevo.elica.R
import com.privevo.elica.Resource
import com.privevo.elica.Resource.Status.ERROR
import com.privevo.elica.Resource.Status.LOADING
import com.privevo.elica.Resource.Status.SUCCESS
import com.privevo.elica.model.DeviceType
import com.privevo.elica.model.Selector
import com.privevo.elica.network.model.Device
import com.privevo.elica.network.model.Group
import com.privevo.elica.repository.DevicesRepoInterface
import com.privevo.elica.repository.GroupsRepoInterface
import com.privevo.network.RemoteErrorBody
import com.privevo.network.RemoteResponse
import com.privevo.network.RemoteSuccessResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import timber.log.Timber
import javax.inject.Inject

class GroupsViewModel @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val groupRepository: GroupsRepoInterface,
    private val devicesRepository: DevicesRepoInterface
) : ViewModel() {

    companion object {
        /**
         * Error code placed in the group list resource when fewer than two SNAP devices exist, so
         * no group could meet the two-device minimum.
         */
        const val INSUFFICIENT_DEVICES_ERROR = "insufficient_device"
    }

    /**
     * Last group list received from the repository, or trimmed locally after a delete; it is the
     * reference that edits are compared against.
     */
    val mGroupList = ArrayList<Group>()
    private var mGroupListLiveData: MediatorLiveData<Resource<RemoteResponse<ArrayList<Group>>>> =
        MediatorLiveData()
    val groupListLiveData: LiveData<Resource<RemoteResponse<ArrayList<Group>>>> = mGroupListLiveData

    private val mAllUserDevices = ArrayList<Device>()
    private val mDeviceInGroupListLiveData = MediatorLiveData<ArrayList<Selector>>()
    val deviceInGroupListLiveData: LiveData<ArrayList<Selector>> = mDeviceInGroupListLiveData

    private val mConfirmButtonStateLiveData = MediatorLiveData<Boolean>()
    val confirmButtonStateLiveData: LiveData<Boolean> = mConfirmButtonStateLiveData

    /**
     * Set by init; getFirstSelectedGroup prefers the group that contains this device.
     */
    var mCurrentDeviceId: String? = null
    var mSelectedGroup: Group? = null
    /**
     * Working copy that every edit method changes; null until a group is selected or creation
     * starts.
     */
    private var mEditGroup: Group? = null
    /**
     * Set true after any successful create, edit or delete, and read through groupsAreChanged.
     */
    private var mGroupAreChanged = false

    private val mDeleteGroupLiveData = MediatorLiveData<Resource<RemoteResponse<Void>>>()
    val deleteGroupLiveData: MediatorLiveData<Resource<RemoteResponse<Void>>> =
        mDeleteGroupLiveData

    private val mMessagesLiveData = MediatorLiveData<DisplayMessageModel>()
    val messagesLiveDataLiveData: MediatorLiveData<DisplayMessageModel> = mMessagesLiveData

    /**
     * Payload for a popup; confirmAction carries the work to run if the user confirms, such as
     * switching group and dropping unsaved edits.
     */
    data class DisplayMessageModel(val title: String? = null, val message: String, val button: String? = null, val type: PopupType = PopupType.DIALOG_POPUP, val confirmAction: (() -> Unit))
    fun groupsAreChanged()= mGroupAreChanged

    fun init(currentDeviceId: String) {
        Timber.d("init")
        mCurrentDeviceId = currentDeviceId
        getAllUserDevice()
    }

    private fun getAllUserDevice() {
        // Only the terminal SUCCESS and ERROR states detach this source, so later emissions from
        // the repository are ignored.
        val allUserDevices = devicesRepository.getDevices(shouldUpdate = true)
        mDeviceInGroupListLiveData.addSource(allUserDevices) { result ->
            when (result.status) {
                SUCCESS -> {
                    mDeviceInGroupListLiveData.removeSource(allUserDevices)
                    result.data?.let { deviceList ->
                        mAllUserDevices.clear()
                        // Only SNAP-type devices can be grouped, so every other type is dropped
                        // here.
                        mAllUserDevices.addAll(deviceList.filter { it.type == DeviceType.SNAP.type })
                    }
                    // Needs at least two devices to go on: with one SNAP device the screen gets
                    // INSUFFICIENT_DEVICES_ERROR and no groups are fetched.
                    if (mAllUserDevices.size > 1) getAllGroups()
                    else mGroupListLiveData.value = Resource.error(
                        RemoteErrorBody(
                            code = INSUFFICIENT_DEVICES_ERROR
                        )
                    )
                }

                LOADING -> mGroupListLiveData.value = Resource.loading()
                ERROR -> {
                    mDeviceInGroupListLiveData.removeSource(allUserDevices)
                    mGroupListLiveData.value =
                        Resource.error(result.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                }
            }
        }
    }

    private fun getAllGroups() {
        Timber.d("getAllGroups")
        // Every emission is forwarded to observers, but mGroupList changes only when the data is a
        // RemoteSuccessResponse. The selectors and the confirm state are therefore set before the
        // group list value arrives.
        mGroupListLiveData.addSource(groupRepository.getGroups()) { result ->
            (result.data as? RemoteSuccessResponse<ArrayList<Group>>)?.let { groupListResponse ->
                mGroupList.clear()
                mGroupList.addAll(groupListResponse.body.orEmpty())
                setupSelectedGroup(getFirstSelectedGroup())
            }
            mGroupListLiveData.value = result
        }
    }

    private fun getFirstSelectedGroup(): Group? {
        val selectedGroup = if (mGroupList.isNotEmpty()) {
            // Example: with groups A [d1], B [d2] and current device d2, B is picked. If no group
            // holds d2, A is picked. An empty list gives null, which starts a new group.
            mGroupList.firstOrNull { group ->
                group.devices?.any { it.id == mCurrentDeviceId } ?: false
            } ?: mGroupList.first()
        } else null
        Timber.d("getFirstSelectedGroup --> ${selectedGroup?.id} - ${selectedGroup?.name}")
        return selectedGroup
    }

    fun setupCreateNewGroup() {
        Timber.d("setupCreateNewGroup")
        mSelectedGroup = null
        // A new group has id "" and matches nothing in mGroupList, so thereAreChangesOnGroup is
        // true for it and confirmGroupEdit creates it rather than updating.
        mEditGroup = Group("")
        mDeviceInGroupListLiveData.value = ArrayList(mAllUserDevices.map {
            // Every device starts unselected ("0").
            Selector(it.name, null, "0", null, null, it)
        })
        mConfirmButtonStateLiveData.value = validateChanges()
    }

    private fun setupSelectedGroup(group: Group?) {
        Timber.d("setupSelectedGroup: ${group?.name}")
        if (group != null) {
            mSelectedGroup = group
            // Edits go to the result of clone(), so the entry in mGroupList stays as the baseline
            // for change detection.
            mEditGroup = group.clone()
            getDevicesInGroup(group.id)
        } else {
            setupCreateNewGroup()
        }

        mConfirmButtonStateLiveData.value = validateChanges()
    }

    /**
     * Keeps the screen on the unsaved copy: the selectors are rebuilt from mEditGroup, not from
     * the saved group.
     */
    private fun setEditGroup(group: Group) {
        Timber.d("setEditGroup -> group is ${group.name}")
        mSelectedGroup = group
        getDevicesInEditGroup(group.id)
        mGroupListLiveData.value =
            Resource.success(RemoteResponse.create(mGroupList))
    }

    fun onChangeGroup(group: Group) {
        // With unsaved changes, the current edit stays shown and only the dialog's confirmAction
        // switches to the requested group, which discards the edits. Without changes it switches
        // at once.
        if (thereAreChangesOnGroup()) {
            mEditGroup?.let { setEditGroup(it) }
            mMessagesLiveData.postValue(
                DisplayMessageModel(
                    mEditGroup?.name.toString(),
                    context.getString(R.string.alert_message_lose_changes),
                    confirmAction = {
                        setupSelectedGroup(group)
                        mGroupListLiveData.value =
                            Resource.success(RemoteResponse.create(mGroupList))
                    }))
        } else {
            setupSelectedGroup(group)
            mGroupListLiveData.value =
                Resource.success(RemoteResponse.create(mGroupList))
        }
    }

    fun addDeviceToGroup(deviceId: String) {
        Timber.d("addDeviceToGroup -> groupId:${mEditGroup?.id} deviceId:$deviceId")
        // Does nothing if no group is being edited or the id is not among the SNAP devices.
        mEditGroup?.let { editGroup ->
            mAllUserDevices.firstOrNull { it.id == deviceId }?.let { device ->
                // add the device unless the group already contains it
                editGroup.devices
                    ?.firstOrNull { it.id == deviceId }
                    ?: editGroup.devices?.let { it.add(device) }
                    ?: let {
                        editGroup.devices = ArrayList()
                        editGroup.devices?.add(device)
                    }

                // Checked against saved groups in mGroupList, not against other edits. A device
                // saved in another group is taken out again, its selector is reset, and a popup is
                // shown.
                isDeviceInAnotherGroup(
                    deviceId = deviceId,
                    groupId = editGroup.id
                )?.apply {
                    editGroup.devices?.remove(device)
                    getDevicesInEditGroup(editGroup.id)
                    mMessagesLiveData.postValue(
                        DisplayMessageModel(device.name.toString(),
                            context.getString(R.string.alert_message_device_in_other_group),
                            type = PopupType.BASIC_POPUP,
                            confirmAction = {}))
                }

                mConfirmButtonStateLiveData.value = validateChanges()
            }
        }
    }

    /**
     * Returns the id of the first saved group other than groupId that holds the device, or null.
     * For a new group (id ""), any saved group that holds it counts.
     */
    private fun isDeviceInAnotherGroup(deviceId: String, groupId: String): String? {
        return mGroupList.firstOrNull { group ->
            group.id != groupId && (group.devices?.any { it.id == deviceId } ?: false)
        }?.id
    }

    private fun isDeviceInGroup(deviceId: String, groupId: String): String? {
        return mGroupList.firstOrNull { group ->
            group.id == groupId && (group.devices?.any { it.id == deviceId } ?: false)
        }?.id
    }

    fun removeDeviceFromGroup(deviceId: String) {
        Timber.d("removeDeviceFromGroup -> groupId:${mEditGroup?.id} deviceId:$deviceId")
        mEditGroup?.let { editGroup ->
            editGroup.devices?.removeAll { it.id == deviceId }

            mConfirmButtonStateLiveData.value = validateChanges()
        }
    }

    fun renameGroup(name: String) {
        Timber.d("renameGroup -> groupId:${mEditGroup?.id} newName:$name")
        mEditGroup?.let { editGroup ->
            editGroup.name = name

            mConfirmButtonStateLiveData.value = validateChanges()
        }
    }

    /**
     * Builds one Selector per SNAP device, marked "1" if the saved group in mGroupList holds it
     * and "0" otherwise. An unknown groupId marks all "0".
     */
    private fun getDevicesInGroup(groupId: String) {
        Timber.d("getDevicesInGroup -> groupId:$groupId")
        val resultList = ArrayList<Selector>()
        val group = mGroupList.firstOrNull { it.id == groupId }
        val deviceInGroup = group?.devices
        mAllUserDevices.forEach { deviceFound ->
            val foundIsInGroup = deviceInGroup?.find { it.id == deviceFound.id }
            resultList.add(
                Selector(
                    deviceFound.name,
                    null, if (foundIsInGroup != null) "1" else "0",
                    null,
                    null,
                    deviceFound
                )
            )
        }
        mDeviceInGroupListLiveData.value = resultList
    }

    /**
     * Same as getDevicesInGroup but reads membership from the working copy, so unsaved additions
     * and removals show. groupId is only logged.
     */
    private fun getDevicesInEditGroup(groupId: String) {
        Timber.d("getDevicesInEditGroup -> groupId:$groupId")
        val resultList = ArrayList<Selector>()
        val deviceInGroup = mEditGroup?.devices
        mAllUserDevices.forEach { deviceFound ->
            val foundIsInGroup = deviceInGroup?.find { it.id == deviceFound.id }
            resultList.add(
                Selector(
                    deviceFound.name,
                    null, if (foundIsInGroup != null) "1" else "0",
                    null,
                    null,
                    deviceFound
                )
            )
        }
        mDeviceInGroupListLiveData.value = resultList
    }

    private fun validateChanges(): Boolean {
        // The confirm button is enabled only for at least two devices, a non-empty name and a real
        // change. Example: two devices named "Home", unchanged from the saved group, gives false.
        val devicesCountAreValid = (mEditGroup?.devices?.size ?: 0) >= 2
        val groupNameIsValid = devicesCountAreValid && mEditGroup?.name.isNullOrEmpty().not()
        return groupNameIsValid && thereAreChangesOnGroup()
    }

    private fun thereAreChangesOnGroup(): Boolean {
        Timber.d("there are changes on group --> ${mEditGroup?.id} ${mEditGroup?.name} ")
        var result = mEditGroup != null
        // The copy is compared to the saved group with the same id through equals. When no saved
        // group has that id, as with a new group, any non-null copy counts as changed.
        mGroupList.firstOrNull { it.id == mEditGroup?.id }?.let { originalGroup ->
            result = result && originalGroup != mEditGroup
        }
        Timber.d("result --> $result")
        return result
    }

    fun confirmGroupEdit() {
        Timber.d("confirmGroupEdit -> groupId:${mEditGroup?.id}")
        val editGroup = mEditGroup
        // Repeats the two-device rule here because this method is public and can be called even
        // when the button would be disabled.
        if (editGroup != null && (editGroup.devices?.size ?: 0) >= 2) {
            val alreadyExistingGroup = mGroupList.firstOrNull { it.id == editGroup.id }
            val newName = mEditGroup?.name ?: ""
            val newDeviceList = mEditGroup?.devices?.map { it.id } ?: emptyList()
            // A match by id in mGroupList means update, and no match (a new group with id "")
            // means create. Only device ids are sent.
            if (alreadyExistingGroup == null) createGroup(newName, newDeviceList)
            else editGroup(alreadyExistingGroup.id, newName, newDeviceList)
        } else {
            mMessagesLiveData.postValue(
                DisplayMessageModel(
                    context.getString(R.string.ops),
                    context.getString(R.string.generic_error_message),
                    confirmAction = {
                        mGroupListLiveData.postValue(Resource.success(RemoteSuccessResponse(mGroupList)))
                        setupSelectedGroup(getFirstSelectedGroup())
                    }))
        }
    }

    private fun createGroup(newName: String, members: List<String>) {
        mGroupListLiveData.addSource(groupRepository.createGroup(newName, members)) { result ->
            when (result.status) {
                SUCCESS -> {
                    (result.data as? RemoteSuccessResponse<ArrayList<Group>>)?.let { groupListResponse ->
                        mGroupAreChanged = true
                        mGroupList.clear()
                        mGroupList.addAll(groupListResponse.body.orEmpty())
                    }

                    // postValue is delivered later, so the selectors and confirm state set by
                    // setupSelectedGroup reach observers before this list does.
                    mGroupListLiveData.postValue(Resource.success(RemoteSuccessResponse(mGroupList)))
                    setupSelectedGroup(getFirstSelectedGroup())
                }

                LOADING -> mGroupListLiveData.value = Resource.loading()
                ERROR -> {
                    mGroupListLiveData.value =
                        Resource.error(result.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                }
            }
        }
    }

    private fun editGroup(groupId: String, newName: String, newMembers: List<String>) {
        mGroupListLiveData.addSource(
            groupRepository.editGroup(
                groupId = groupId,
                groupName = newName,
                groupComponents = newMembers
            )
        ) { result ->
            when (result.status) {
                SUCCESS -> {
                    (result.data as? RemoteSuccessResponse<ArrayList<Group>>)?.let { groupListResponse ->
                        mGroupAreChanged = true
                        mGroupList.clear()
                        mGroupList.addAll(groupListResponse.body.orEmpty())
                    }

                    mGroupListLiveData.postValue(Resource.success(RemoteSuccessResponse(mGroupList)))
                    setupSelectedGroup(getFirstSelectedGroup())
                }

                LOADING -> mGroupListLiveData.value = Resource.loading()
                ERROR -> {
                    mGroupListLiveData.value =
                        Resource.error(result.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                }
            }
        }
    }

    fun deleteGroup(group: Group) {
        Timber.d("deleteGroup -> groupId:${group.id}")
        // The deleted group is removed from the local list instead of fetching again. Only SUCCESS
        // reaches deleteGroupLiveData, while loading and errors go to the group list stream.
        mDeleteGroupLiveData.addSource(groupRepository.deleteGroup(group.id)) { result ->
            when (result.status) {
                SUCCESS -> {
                    mGroupAreChanged = true
                    mGroupList.removeAll { it.id == group.id }
                    mGroupListLiveData.postValue(Resource.success(RemoteSuccessResponse(mGroupList)))
                    // If the deleted group was being edited, this moves the edit to the default
                    // group, or to a new group when none remain.
                    setupSelectedGroup(getFirstSelectedGroup())
                    mDeleteGroupLiveData.value = result
                }

                LOADING -> mGroupListLiveData.value = Resource.loading()
                ERROR -> {
                    mGroupListLiveData.value =
                        Resource.error(result.errorBody ?: RemoteErrorBody.getGenericErrorBody())
                }
            }
        }
    }
}
