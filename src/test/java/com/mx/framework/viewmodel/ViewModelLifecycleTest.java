/*
 * Checks, under Robolectric, that view models a host activity builds from one shared module get
 * lifecycle callbacks in step with that activity, and that they reach one another and the module's
 * use cases. HostActivity builds both view models in its onCreate and adds them to its view model
 * manager. RecordingViewModel appends each callback to the static events list, which the first
 * test compares with the activity's run state. TestModule registers CountingUseCase, and the
 * second test reads its static counter to see that one shared instance is opened once.
 */
package com.mx.framework.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.cyroza.common.base.GBaseActivity;
import com.mx.framework.Module;
import com.mx.framework.model.UseCase;
import com.mx.framework.model.UseCaseManager;
import com.mx.framework.view.RunState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** View models created through a module follow their GBaseActivity's lifecycle and share its use cases. */
@RunWith(RobolectricTestRunner.class)
public class ViewModelLifecycleTest {

    /**
     * Static, so callbacks from any RecordingViewModel land in one list; only the lifecycle test
     * clears it, and it does so before building its activity.
     */
    static final List<String> events = new ArrayList<>();

    public static class CountingUseCase extends UseCase {
        /**
         * Static and never reset here, so the 1 checked by the second test is a count over all
         * instances, not a per-object count.
         */
        static int opened;

        @Override
        protected void onOpen() {
            opened++;
        }
    }

    static final class TestModule extends Module {
        @Override
        protected void onStart(UseCaseManager useCaseManager) {
            // Registered by class rather than by instance; the second test checks that the manager
            // then hands out one shared object.
            useCaseManager.register(CountingUseCase.class);
        }
    }

    public static class RecordingViewModel extends ViewModel {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            events.add("create");
        }

        @Override
        protected void onLoadData() {
            events.add("load");
        }

        @Override
        protected void onStart() {
            events.add("start");
        }

        @Override
        protected void onResume() {
            events.add("resume");
        }

        @Override
        protected void onPause() {
            events.add("pause");
        }

        @Override
        protected void onStop() {
            events.add("stop");
        }

        @Override
        protected void onDestroy() {
            events.add("destroy");
        }
    }

    public static class OtherViewModel extends ViewModel {
    }

    /**
     * One module for every HostActivity, so each activity's view models obtain use cases from the
     * same manager.
     */
    static final TestModule MODULE = new TestModule();

    public static class HostActivity extends GBaseActivity {
        RecordingViewModel recording;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Built without a tag; the test reaches it through this field, while the other view
            // model is found by its tag.
            recording = MODULE.getViewModelFactory().createViewModel(RecordingViewModel.class, this);
            getViewModelManager().addViewModel(recording);
            // Both view models are added inside onCreate, and the expected events show create and
            // load arriving before start.
            getViewModelManager().addViewModel(MODULE.getViewModelFactory().createViewModel("other", OtherViewModel.class, this));
        }
    }

    @Test
    public void viewModelsFollowTheActivityAndFindEachOther() {
        events.clear();
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();

        assertEquals("[create, load, start, resume]", events.toString());
        assertEquals(RunState.Resumed, activity.getRunState());
        assertSame(activity, activity.recording.getActivity());
        // A lookup by class from one view model and a lookup by tag on the manager must give the
        // same object, since OtherViewModel is the only view model of that class.
        assertSame(activity.getViewModelManager().findViewModelByTag("other"),
                activity.recording.getViewModel(OtherViewModel.class));

        // Each controller step adds exactly one event, and destroy also moves the run state to
        // Destroyed.
        controller.pause().stop().destroy();
        assertEquals("[create, load, start, resume, pause, stop, destroy]", events.toString());
        assertEquals(RunState.Destroyed, activity.getRunState());
    }

    @Test
    public void useCasesOfAModuleAreOpenedOnceAndShared() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

        // The first obtain goes through the view model; the module manager's obtain then returns
        // the same object, with opened still at 1.
        CountingUseCase first = activity.recording.obtainUseCase(CountingUseCase.class);
        CountingUseCase second = MODULE.getUserCaseManager().obtainUseCase(CountingUseCase.class);

        assertSame(first, second);
        assertEquals(1, CountingUseCase.opened);
    }
}
