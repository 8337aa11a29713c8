/*
 * Adapts BubbleSeekBar's listener to two lambdas: progressChange gets each float progress update,
 * and progressSelected gets the float value on touch release; the final-progress callback does
 * nothing.
 */
package com.android.MischiefMaker.custom

import com.xw.repo.BubbleSeekBar

open class MilesBarProgressChangeListener(
    var progressChange: (Float)-> Unit,
    var progressSelected: (Float)-> Unit
) : BubbleSeekBar.OnProgressChangedListener {

    override fun onProgressChanged(
        bubbleSeekBar: BubbleSeekBar?,
        progress: Int,
        progressFloat: Float,
        fromUser: Boolean
    ) {
        // fromUser is not checked, so every update the bar reports is forwarded.
        progressChange(progressFloat)
    }

    override fun getProgressOnActionUp(
        bubbleSeekBar: BubbleSeekBar?,
        progress: Int,
        progressFloat: Float
    ) {
        progressSelected(progressFloat)
    }

    override fun getProgressOnFinally(
        bubbleSeekBar: BubbleSeekBar?,
        progress: Int,
        progressFloat: Float,
        fromUser: Boolean
    ) {
    }
}
