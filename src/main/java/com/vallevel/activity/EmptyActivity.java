/*
 * Drawing screen on the empty layout. Five buttons, bound by resource name, drive an EQ_PaintView:
 * one opens a ColorPickerDialog seeded with the view's current color and size, and the others
 * select the eraser, clear, undo and fill.
 */
package com.vallevel.activity;

import android.app.Activity;

import com.vallevel.paint.ColorPickerDialog;
import com.vallevel.paint.EQ_PaintView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "empty")
public class EmptyActivity extends Activity {

    @ViewById(resName = "mEQPCView")
    EQ_PaintView paintView;

    @Click(resName = "mButton1")
    void onColorClick(){
        // A new dialog is built on every click, so it always starts from the paint view's color
        // and size at that moment.
        ColorPickerDialog cpd = new ColorPickerDialog(this, new PaintSettingsListener(this), paintView.getColor(), paintView.getSize(), "Pick a color", true);
        cpd.show();
    }

    @Click(resName = "mButton2")
    void onEraserClick(){
        paintView.setEraser();
    }

    @Click(resName = "mButton3")
    void onClearClick(){
        paintView.clear();
    }

    @Click(resName = "mButton4")
    void onUndoClick(){
        paintView.undo();
    }

    @Click(resName = "mButton5")
    void onFillClick(){
        paintView.fill();
    }
}
