package android.databinding;

/**
 * The app's binding component (generated per app in this data-binding version): the instances of
 * the binding adapters that the bindings call as instance methods.
 */
public interface DataBindingComponent {

    com.mx.im.history.viewmodel.ChatKeyBoardViewModel getChatKeyBoardViewModel();
}
