/*
 * Dialog base that only passes its owner frame and modality to JDialog.
 */
package lookup;

import java.awt.Frame;

import javax.swing.JDialog;

public class BaseDialog extends JDialog
{
    public BaseDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
    }
}
