package com.privevo.elica.ui.group

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.privevo.elica.R
import com.privevo.elica.network.model.Group

class GroupAdapter(private val context: Context, private val selectedGroupClickListener: (Group) -> Unit, private val addGroupClickListener: () -> Unit,
                   private val deleteGroupClickListener: (Group) -> Unit) : RecyclerView.Adapter<GroupAdapter.BaseViewHolder>() {

    companion object {
        private const val GROUP = 0
        private const val ADD_BUTTON = 1
        private const val MAX_GROUP_NUMBER = 4
        /**
         * Public so callers can recognise the placeholder Group that stands for the add row.
         */
        const val ADD_ITEM_ID = "add_item_id"
    }

    // A list to hold the data of Groups/Galaxies
    private val mDataSet = ArrayList<Group>()

    // Variable to save the selected Group position
    private var mSelectedGroupPosition = -1

    private var mDeleteEnabled = false

    /**
     * Method is used to clear the old list, add the new dataset and notify the RecyclerView
     * to redraw the items
     * @param newDataSet the new list to put in replace of the old one
     */
    fun updateDataSet(newDataSet: ArrayList<Group>, selectedGroup: Group?) {
        mDataSet.clear()
        mDataSet.addAll(newDataSet)

        // Add Group title to the list
        // this adds an item with id = ADD_ITEM_ID to make the UI shows a button with the "add group and galaxy" title
        if (mDataSet.size < MAX_GROUP_NUMBER) {
            // Fewer than MAX_GROUP_NUMBER groups get a trailing add row: 3 groups give 4 rows, the
            // last being the add button, while 4 groups give 4 rows and no button.
            mDataSet.add(Group(ADD_ITEM_ID))
        }

        // Matching is by id. A null or unmatched selectedGroup falls back to position 0, which for
        // an empty list is the add row.
        val selected = mDataSet.firstOrNull{ it.id == selectedGroup?.id }

        mSelectedGroupPosition = if (selected == null) -1 else mDataSet.indexOf(selected)
        if (mSelectedGroupPosition == -1) {
            mSelectedGroupPosition = 0
        }

        notifyDataSetChanged()
    }

    /**
     * The row type depends only on whether the id equals ADD_ITEM_ID.
     */
    override fun getItemViewType(position: Int): Int {
        // Choose the correct ViewType according to the position of the item
        return if (mDataSet[position].id != ADD_ITEM_ID) GROUP else ADD_BUTTON
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Inflate the correct layout depending on the viewType returned from getItemViewType
        // Also create the correct ViewHolder and pass the new created view to
        // the ViewHolder's super class's constructor
        LayoutInflater.from(parent.context).inflate(R.layout.item_group, parent, false)
        return when (viewType) {
            GROUP -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_group, parent, false)
                GroupViewHolder(view)
            }
            ADD_BUTTON -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_group, parent, false)
                AddViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_group, parent, false)
                BaseViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        // get the item in the list according to the position param
        val item = mDataSet[position]

        // Sets the selected group in the UI
        setSelectedGroup(holder, position)

        // Check first the type of the holder
        // then use other sub types according to the type of holder's item
        if (holder is GroupViewHolder) {
            holder.title.text = item.name
            holder.button.setOnClickListener {
                // Tapping the row that is already selected does nothing, so the callback fires
                // only when the selection changes. The captured position stays current because
                // every change calls notifyDataSetChanged and rebinds all rows.
                if (getSelectedGroup() == null || position != mSelectedGroupPosition) {
                    mSelectedGroupPosition = position
                    notifyDataSetChanged()

                    selectedGroupClickListener.invoke(item)
                }
            }
            holder.delete.visibility = if (mDeleteEnabled) View.VISIBLE else View.GONE
            holder.delete.setOnClickListener {
                deleteGroupClickListener.invoke(item)
            }
        } else if (holder is AddViewHolder) {
            holder.title.text = context.getString(R.string.add_group)
            holder.button.setOnClickListener {
                // Selecting the add row also marks it activated, and the callback receives no
                // Group.
                if (getSelectedGroup() == null || position != mSelectedGroupPosition) {
                    mSelectedGroupPosition = position
                    notifyDataSetChanged()

                    addGroupClickListener.invoke()
                }
            }
        }
    }

    override fun getItemCount(): Int = mDataSet.size


    /**
     * This is set on every bind because holders are recycled and could otherwise keep another
     * row's activated state.
     */
    private fun setSelectedGroup(holder: BaseViewHolder, selected: Int) {
        // Sets the selected group
        holder.button.isActivated = mSelectedGroupPosition == selected
    }

    open inner class BaseViewHolder(v: View): RecyclerView.ViewHolder(v) {
        // Declare the UI elements then init them
        val button: AppCompatImageButton = v.findViewById(R.id.atom_snap_air_bg)
        val title: AppCompatTextView = v.findViewById(R.id.title_txt)
    }

    inner class GroupViewHolder(v: View): BaseViewHolder(v) {
        val delete = v.findViewById<View>(R.id.ImageViewVolumeIndicator)
    }

    inner class AddViewHolder(v: View): BaseViewHolder(v)

    /**
     * This can return the placeholder add Group. It returns null when the position is out of
     * range, such as -1.
     */
    fun getSelectedGroup(): Group? {
        return if (mSelectedGroupPosition in 0 until itemCount) {
            mDataSet[mSelectedGroupPosition]
        } else {
            null
        }
    }

    /**
     * Rebinding every row is needed because the flag is read per row in onBindViewHolder.
     */
    fun changeEnablingDeletion() {
        mDeleteEnabled = !mDeleteEnabled
        notifyDataSetChanged()
    }

    /**
     * The lookup uses equals rather than id. An unknown group gives -1, so no row is activated and
     * getSelectedGroup returns null; a null group selects position 0.
     */
    fun changeSelectedGroup(toSelectGroup: Group?) {
        mSelectedGroupPosition = toSelectGroup?.let {
            mDataSet.indexOf(it)
        } ?: 0
        notifyDataSetChanged()
    }
}
