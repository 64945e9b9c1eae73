/*
 * Binds a member check-in card. Its front shows a CODE_39 barcode of the member id, and its back
 * holds an edit field for changing that id. bind chooses the flavor-specific logo, padding, button
 * visibility and membership styling. It then wires the manage button to flip the card to the back,
 * and the save button to flip it to the front, report a changed id and redraw the barcode.
 * setupBarcode draws the id into the image and blanks the image if encoding fails.
 */
package com.selsalix.motionvibe.ui.adapter

import android.content.res.Configuration
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.selsalix.motionvibe.Flavor
import com.selsalix.motionvibe.Flavor.cambridgegroup
import com.selsalix.motionvibe.Flavor.copperminefitness
import com.selsalix.motionvibe.Flavor.fitnessformula
import com.selsalix.motionvibe.Flavor.headwaters
import com.selsalix.motionvibe.Flavor.onelifegoogle
import com.selsalix.motionvibe.Flavor.villasport
import com.selsalix.motionvibe.R
import com.selsalix.motionvibe.api.model.FamilyMember
import com.selsalix.motionvibe.ui.adapter.diffUtil.DiffUtilDisplayableItem
import com.selsalix.motionvibe.utils.animateAlpha
import com.selsalix.motionvibe.utils.hideKeyboard
import com.selsalix.motionvibe.utils.logError
import com.selsalix.motionvibe.utils.px

/**
 * appUserType drives only the pool-access banner, while the membership badge reads
 * familyMember.appUserType instead.
 */
class CheckInBarcodeDisplayableItem(
    private val familyMember: FamilyMember,
    private val appUserType: String,
    private val onSaveMemberId: (FamilyMember, String) -> Unit
) : DiffUtilDisplayableItem {
    override fun getViewType(): ViewType = ViewType.BARCODE_NEW

    override fun bind(view: View) {
        val logoId = when (Flavor.flavor) {
            onelifegoogle -> R.drawable.onelife_new_logo
            copperminefitness -> R.drawable.checkin_card_logo_coppermine
            else -> R.drawable.ic_logo_nav
        }
        // The safe call skips the logo when the layout has no barcodeFrontViewLogo view.
        view.findViewById<ImageView>(R.id.barcodeFrontViewLogo)?.setImageResource(logoId)
        val btnManage = view.findViewById<Button>(R.id.checkinManage)

        when (Flavor.flavor) {
            cambridgegroup, headwaters -> {
                val barcodeTxt = view.findViewById<TextView>(R.id.barcodeText)
                // Converted through the screen density, so at density 3 the 10dp bottom padding
                // becomes 30px.
                val paddingValue = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, view.resources.displayMetrics
                ).toInt()

                barcodeTxt.setPadding(
                    barcodeTxt.paddingLeft, barcodeTxt.paddingTop, barcodeTxt.paddingRight, paddingValue
                )

                btnManage.visibility = View.GONE
            }
            else -> btnManage.visibility = View.VISIBLE
        }

        // Both click listeners capture this variable. It holds the id last saved during this
        // binding and is compared against the edit field to decide whether anything changed.
        var currentMemberId = familyMember.memberId.toString()
        view.findViewById<TextView>(R.id.checkinName).text = view.resources.getString(
            R.string.club_activity_checkin_barcode_fullname,
            familyMember.firstName,
            familyMember.lastName
        )
        setupBarcode(view, currentMemberId)

        // Puts the current id into the edit field, fades the back in and the front out, and
        // disables manage until the save handler enables it again.
        view.findViewById<Button>(R.id.checkinManage).setOnClickListener {
            view.findViewById<EditText>(R.id.barcodeInput).setText(currentMemberId)

            val barcodeBack = view.findViewById<LinearLayout>(R.id.barcodeBackView)
            barcodeBack.animateAlpha(1f, {
                view.findViewById<LinearLayout>(R.id.barcodeBackView).visibility = View.VISIBLE
            })
            val barcodeFront = view.findViewById<LinearLayout>(R.id.barcodeFrontView)
            barcodeFront.animateAlpha(0f, onEnd = {
                view.findViewById<LinearLayout>(R.id.barcodeFrontView).visibility = View.INVISIBLE
                view.findViewById<Button>(R.id.checkinManage).isEnabled = false
            })
        }

        view.findViewById<Button>(R.id.barcodeSave).setOnClickListener {
            view.findViewById<EditText>(R.id.barcodeInput).clearFocus()
            view.hideKeyboard() /*Hide keyboard if edit text still has focus*/

            val barcodeFront = view.findViewById<LinearLayout>(R.id.barcodeFrontView)
            barcodeFront.animateAlpha(1f, {
                view.findViewById<LinearLayout>(R.id.barcodeFrontView).visibility = View.VISIBLE
                view.findViewById<Button>(R.id.checkinManage).isEnabled = true
            })
            val barcodeBack = view.findViewById<LinearLayout>(R.id.barcodeBackView)
            barcodeBack.animateAlpha(0f) {
                view.findViewById<LinearLayout>(R.id.barcodeBackView).visibility = View.GONE
            }

            // Only a changed id fires onSaveMemberId and redraws the barcode. For example, saving
            // 12345 when the id is already 12345 just flips the card back.
            if (currentMemberId != view.findViewById<EditText>(R.id.barcodeInput).text.toString()) {
                currentMemberId =
                    view.findViewById<EditText>(R.id.barcodeInput).text.toString()
                onSaveMemberId(familyMember, currentMemberId)
                setupBarcode(view, currentMemberId)
            }
        }

        when (Flavor.flavor) {
            onelifegoogle -> {
                // A missing or unrecognised type falls through to black with an empty label.
                val memberPair = when (familyMember.appUserType ?: "") {
                    "Basic" -> Pair(Color.parseColor("#000000"), "Basic\nmember")
                    "Premier" -> Pair(Color.parseColor("#32a1cc"), "Premier\nmember")
                    "Ultimate" -> Pair(Color.parseColor("#ed8435"), "Ultimate\nmember")
                    else -> Pair(Color.parseColor("#000000"), "")
                }

                view.findViewById<ConstraintLayout>(R.id.barcodeFrontViewTopContainer).backgroundTintList =
                    ColorStateList.valueOf(memberPair.first)

                view.findViewById<TextView>(R.id.barcodeAppUserType).apply {
                    visibility = View.VISIBLE
                    text = memberPair.second
                }
            }

            // INVISIBLE hides the manage button but keeps its space in the layout, unlike the GONE
            // used for cambridgegroup and headwaters.
            villasport -> view.findViewById<Button>(R.id.checkinManage).visibility = View.INVISIBLE
            else -> {}
        }

        if (Flavor.flavor == fitnessformula) {
            view.findViewById<TextView>(R.id.ffcPoolAccessBanner).visibility =
                if (appUserType.lowercase() == "pool") {
                    View.VISIBLE
                } else View.GONE
        }

        // Clicking manage and then save runs one full flip cycle, so each bind ends with the front
        // shown, the back gone and manage enabled. The save click finds the id unchanged and skips
        // the callback.
        view.findViewById<Button>(R.id.checkinManage).performClick()
        view.findViewById<Button>(R.id.barcodeSave).performClick()
    }

    /**
     * Sets the text label before encoding, so the id still shows even when its barcode cannot be
     * drawn. In landscape the image height is capped at 80dp.
     */
    private fun setupBarcode(view: View, memberId: String) {
        val multiFormatWriter = MultiFormatWriter()
        try {
            if (view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                view.findViewById<ImageView>(R.id.barcodeImage).maxHeight =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 80f, view.resources.displayMetrics
                    ).toInt()
            }

            view.findViewById<TextView>(R.id.barcodeText).text = memberId

            // CODE_39 covers only a limited character set, so typed ids outside it throw
            // IllegalArgumentException, which is logged and clears the previous barcode image.
            val bitMatrix = multiFormatWriter.encode(
                memberId,
                BarcodeFormat.CODE_39,
                643.px.toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 132f, view.resources.displayMetrics
                ).toInt()
            )
            val barcodeEncoder = BarcodeEncoder()

            val bitmap = barcodeEncoder.createBitmap(bitMatrix)
            view.findViewById<ImageView>(R.id.barcodeImage).setImageBitmap(bitmap)
        } catch (e: WriterException) {
            // WriterException covers the remaining encoder failures. Both catch paths log the
            // error and blank the image.
            view.logError(e)
            view.findViewById<ImageView>(R.id.barcodeImage).setImageDrawable(null)
        } catch (e: IllegalArgumentException) {
            view.logError(e)
            view.findViewById<ImageView>(R.id.barcodeImage).setImageDrawable(null)
        }
    }

    /**
     * Always false, so each list update rebinds this card, which reruns the flip cycle and redraws
     * the barcode.
     */
    override fun isSameItem(other: DiffUtilDisplayableItem) = false

    override fun isSameContent(other: DiffUtilDisplayableItem) = false
}
