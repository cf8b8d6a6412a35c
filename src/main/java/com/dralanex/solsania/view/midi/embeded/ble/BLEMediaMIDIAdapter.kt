/*
 * Shows BLE MIDI devices as RecyclerView rows, each with the device name and a label for its
 * state. New lists are diffed: rows match by BLE address, and a row redraws when its item is no
 * longer equal to the old one. Tapping a row passes its device to onDeviceSelected, except while
 * that device is connecting.
 */
package com.dralanex.solsania.view.midi.embeded.ble

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dralanex.solsania.databinding.ViewBleMediaMidiDeviceBinding

class BLEMediaMIDIAdapter : ListAdapter<BLEMediaMIDIDevice, BLEMediaMIDIAdapter.ViewHolder>(
    DIFF_CALLBACK
) {
    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<BLEMediaMIDIDevice> =
            object : DiffUtil.ItemCallback<BLEMediaMIDIDevice>() {

                // Matching on address lets a device whose state changes update its row in place
                // rather than being removed and re-added.
                override fun areItemsTheSame(
                    oldItem: BLEMediaMIDIDevice,
                    newItem: BLEMediaMIDIDevice
                ): Boolean = oldItem.bleDevice.address == newItem.bleDevice.address

                override fun areContentsTheSame(
                    oldItem: BLEMediaMIDIDevice,
                    newItem: BLEMediaMIDIDevice
                ): Boolean = oldItem == newItem
            }
    }

    /**
     * Read at click time, so it can be set after rows are bound; while null, taps do nothing.
     */
    var onDeviceSelected: ((BLEMediaMIDIDevice) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = ViewBleMediaMidiDeviceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(
        private val binding: ViewBleMediaMidiDeviceBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(device: BLEMediaMIDIDevice) {
            binding.titleTextView.text = device.bleDevice.name
            binding.statusTextView.setText(device.state.titleResId)

            // A device that is still connecting cannot be selected again.
            if (device.state != BLEMediaMIDIDevice.State.CONNECTING) {
                itemView.setOnClickListener {
                    onDeviceSelected?.invoke(device)
                }
            } else {
                // A rebound view must not keep the listener of its previous binding
                itemView.setOnClickListener(null)
            }
        }
    }
}
