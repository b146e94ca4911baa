/*
 * A row of a read-only number field followed by "-" and "+" buttons, laid out with no gaps. Both
 * buttons report to one caller-supplied listener, which can tell them apart with getPlus and
 * getMinus and then call setValue. When limits are set and the component is editable, setValue
 * clamps the number and disables the button at the bound it reached. getValue parses the shown
 * text back into a number.
 */
package telnelia.gui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JPlusMinusField extends JPanel
{

  private static final long serialVersionUID = -5937922953585345845L;
  private JTextField tf = new JTextField();
  private JButton btn_sub = new JButton ("-");
  private JButton btn_add = new JButton ("+");
  private boolean editable = true;
  private int minValue;
  private int maxValue;
  private boolean limitValue = false;

  /**
   * Delegates the layout to the three-argument constructor and only then stores the limits; the
   * field stays empty until the first setValue applies them.
   */
  public JPlusMinusField (int field_size, int button_size, ActionListener actionListener, int minValue, int maxValue)
  {
    this (field_size, button_size, actionListener);
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.limitValue = true;
  }

  public JPlusMinusField (int field_size, int button_size, ActionListener actionListener)
  {
    setLayout (new FlowLayout (FlowLayout.CENTER, 0, 0));
    add (tf);
    add (btn_sub);
    add (btn_add);

    configure_btn (btn_sub, button_size, actionListener);
    configure_btn (btn_add, button_size, actionListener);

    // The field starts read-only, so its text only comes from setValue until
    // setComponentsEditable(true) is called.
    tf.setEditable (false);
    // The field takes button_size as its height so it lines up with the square buttons.
    tf.setPreferredSize (new Dimension (field_size, button_size));
  }

  private void configure_btn (JButton btn, int size, ActionListener actionListener)
  {
    btn.addActionListener (actionListener);
    btn.setPreferredSize (new Dimension (size, size));
    btn.setMargin (new Insets (0, 0, 0, 0));
  }

  /**
   * Enables both buttons whatever the limits are; the next setValue disables the one at a bound
   * again. An editable field can also hold typed text that is not a number.
   */
  public void setComponentsEditable (boolean editable)
  {
    this.editable = editable;
    this.tf.setEditable (editable);
    this.btn_add.setEnabled (editable);
    this.btn_sub.setEnabled (editable);
  }

  public void setValue (int i)
  {
    int newValue = i;
    // Limits are ignored while not editable. With limits 1..5, setValue(7) shows 5, disables "+"
    // and enables "-"; if min equals max, both buttons end up disabled.
    if (limitValue && editable) 
    {
      if (newValue <= minValue)
      {
        newValue = minValue;
        this.btn_sub.setEnabled (false);
      }
      else this.btn_sub.setEnabled (true);

      if (newValue >= maxValue) 
      {
        newValue = maxValue;
        this.btn_add.setEnabled (false);
      }
      else this.btn_add.setEnabled (true);
    }

    this.tf.setText (Integer.toString (newValue));
  }

  public String getValueAsString ()
  {
    return this.tf.getText ();
  }

  /**
   * Returns 0 for text that is not an integer, which includes the empty field before any setValue.
   */
  public int getValue ()
  {
    int val;
    try
    {
      val = Integer.parseInt (this.tf.getText ());
    }
    catch (NumberFormatException nfe)
    {
      val = 0;
    }

    return val;
  }

  /**
   * Neither the shown value nor the button states are rechecked here; they change only on the next
   * setValue.
   */
  public void setLimits (int minValue, int maxValue) 
  {
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.limitValue = true;
  }

  /**
   * A button disabled at a bound stays disabled until setComponentsEditable(true) is called.
   */
  public void removeLimits () 
  {
    this.limitValue = false;
  }

  public Object getPlus ()
  {
    return this.btn_add;
  }

  public Object getMinus ()
  {
    return this.btn_sub;
  }
}
