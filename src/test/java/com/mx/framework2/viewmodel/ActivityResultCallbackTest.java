/*
 * Checks that a view model added to a BaseActivity can start an activity for result with a
 * callback. The callback must receive the result code and data exactly once, even when the same
 * result is delivered twice. Robolectric's ShadowActivity records the start and feeds the results
 * back in.
 */
package com.mx.framework2.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.mx.framework2.view.ui.ActivityResultCallback;
import com.mx.framework2.view.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** A view model that starts a screen with a callback gets that screen's result, once. */
@RunWith(RobolectricTestRunner.class)
public class ActivityResultCallbackTest {

    public static class PickerViewModel extends LifecycleViewModel {
        /**
         * -99 differs from RESULT_OK, which is -1, so a changed value proves the callback ran;
         * calls counts how many deliveries reached it.
         */
        int resultCode = -99;
        Intent data;
        int calls;
    }

    @Test
    public void resultReachesTheCallbackOfTheViewModelThatAskedForIt() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final PickerViewModel viewModel = new ViewModelFactory(null).createViewModel("picker", PickerViewModel.class, activity);
        activity.getViewModelManager().addViewModel(viewModel);

        viewModel.startActivityForResult(new Intent(activity, Activity.class), new ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                viewModel.resultCode = resultCode;
                viewModel.data = data;
                viewModel.calls++;
            }
        });
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // Reads the single recorded start; its intent is what receiveResult matches both results
        // against.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        Intent result = new Intent().putExtra("delivery_address", "home");
        shadow.receiveResult(started.intent, Activity.RESULT_OK, result);
        // The second, identical delivery must not reach the callback again, so calls stays at 1.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, result);

        assertEquals(Activity.RESULT_OK, viewModel.resultCode);
        assertEquals("home", viewModel.data.getStringExtra("delivery_address"));
        assertEquals(1, viewModel.calls);
        // No other start was recorded after the one read above.
        assertNull(shadow.getNextStartedActivityForResult());
    }
}
