/*
 * Base binding for a message-entry layout. It holds the text field and the remaining-character
 * label as final view references, which a subclass passes in after resolving them from the
 * inflated view tree.
 */
package co.miderel.mahindraholidays.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractMessageInputBinding extends ViewDataBinding {

  // views
  public final android.widget.EditText messageInput;
  public final android.widget.TextView remainingCharacterText;

  protected AbstractMessageInputBinding(Object bindingComponent, android.view.View root, int localFieldCount
          , android.widget.EditText messageInput
          , android.widget.TextView remainingCharacterText
  ) {
    super(bindingComponent, root, localFieldCount);
    this.messageInput = messageInput;

    this.remainingCharacterText = remainingCharacterText;

  }

}
