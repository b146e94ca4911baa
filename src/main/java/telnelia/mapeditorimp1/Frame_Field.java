package telnelia.mapeditorimp1;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import telnelia.gui.JPlusMinusField;

/**
 * The second popup for editing fields.
 * It opens at the lower left corner of the view.
 */
public class Frame_Field extends JFrame
        implements ActionListener {
    private static final long serialVersionUID = -1893048893435852806L;
    private static Frame_Field instance; // Instanzvariable für Singletonmuster

    private Mapeditor me;

    private JPanel pl_south = new JPanel();

    // Nachfolgend RadioButtons für Landschaftsauswahl mit *U* = Unterlage; *O* = Overlay
    private JRadioButton rbU1, rbU2, rbU3, rbU4, rbU5, rbU6, rbU7, rbU9;
    /**
     * The overlay buttons start without text. Their labels and visibility depend on the current
     * underlay and are set in setRadioButtonsTerrainOverlay.
     */
    private JRadioButton rbO1 = new JRadioButton(), rbO2 = new JRadioButton(), rbO3 = new JRadioButton(), rbO4 = new JRadioButton(),
            rbO5 = new JRadioButton(), rbO6 = new JRadioButton(), rbO7 = new JRadioButton();

    private JCheckBox cbR1, cbR2, cbR3, cbR4;
    private JLabel astufe_lbl = new JLabel();
    private JPlusMinusField astufe_val = new JPlusMinusField(20, 20, this);
    private JCheckBox cb_railwaystation, cb_harbour;
    private MiniMap miniMap;
    private Field field;
    private Fieldtypes.Fieldtype fieldtype;

    /**
     * initialize the second popup for editing fields.
     * It opens at the lower left corner of the view.
     * @param me the {@link Mapeditor}.
     */
    private Frame_Field(final Mapeditor me) {
        super();
        this.me = me;
        Language language = Mapeditor.getLanguage();
        // Eigenschaften des Fensters einstellen
        setTitle(language.getMEN_FIELD());
        // The popup stays above the map view while fields are edited.
        setAlwaysOnTop(true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImage(Main.getIcon());
        GlobalActions.getInstance(me)
                .addGlobalActions((JComponent) this.getContentPane());

        setLayout(new BorderLayout());

        // Minimap
        miniMap = new MiniMap(me, this);
        add(miniMap, BorderLayout.NORTH);
        miniMap.setVisible(true);

        // Originallandschaften
        ButtonGroup rgTerrainUnderlay = new ButtonGroup();
        JPanel panelTerrainUnderlay = new JPanel(new GridLayout(0,1));

        // Initialisierung der Radiobuttons einheitlich in Methode; aber Texte brauchen Vorinitialierung
        rbU1 = new JRadioButton(language.getLND_PLAIN());
        rbU2 = new JRadioButton(language.getLND_FOREST());
        rbU3 = new JRadioButton(language.getLND_HILL());
        rbU4 = new JRadioButton(language.getLND_MOUNTAIN());
        rbU5 = new JRadioButton(language.getLND_SWAMP());
        rbU6 = new JRadioButton(language.getLND_DESERT());
        rbU7 = new JRadioButton(language.getLND_TUNDRA());
        rbU9 = new JRadioButton(language.getLND_OCEAN());

        initRadioButton(rbU1, Enums.GuiTerrainUnderlay.GRAS, rgTerrainUnderlay, panelTerrainUnderlay);
        initRadioButton(rbU2, Enums.GuiTerrainUnderlay.FOREST, rgTerrainUnderlay, panelTerrainUnderlay);
        initRadioButton(rbU3, Enums.GuiTerrainUnderlay.HILL, rgTerrainUnderlay, panelTerrainUnderlay);
        initRadioButton(rbU4, Enums.GuiTerrainUnderlay.MOUNTAIN, rgTerrainUnderlay, panelTerrainUnderlay);
        initRadioButton(rbU5, Enums.GuiTerrainUnderlay.SWAMP, rgTerrainUnderlay, panelTerrainUnderlay);
        initRadioButton(rbU6, Enums.GuiTerrainUnderlay.DESERT, rgTerrainUnderlay, panelTerrainUnderlay);
        initRadioButton(rbU7, Enums.GuiTerrainUnderlay.TUNDRA, rgTerrainUnderlay, panelTerrainUnderlay);
        initRadioButton(rbU9, Enums.GuiTerrainUnderlay.OCEAN, rgTerrainUnderlay, panelTerrainUnderlay);

        add(panelTerrainUnderlay, BorderLayout.WEST);

        // Overlay
        JPanel panelTerrainOverlay = new JPanel(new GridLayout(0,1));
        ButtonGroup rgTerrainOverlay = new ButtonGroup();

        initRadioButton(rbO1, Enums.GuiTerrainOverlay.RB1, rgTerrainOverlay, panelTerrainOverlay);
        initRadioButton(rbO2, Enums.GuiTerrainOverlay.RB2, rgTerrainOverlay, panelTerrainOverlay);
        initRadioButton(rbO3, Enums.GuiTerrainOverlay.RB3, rgTerrainOverlay, panelTerrainOverlay);
        initRadioButton(rbO4, Enums.GuiTerrainOverlay.RB4, rgTerrainOverlay, panelTerrainOverlay);
        initRadioButton(rbO5, Enums.GuiTerrainOverlay.RB5, rgTerrainOverlay, panelTerrainOverlay);
        initRadioButton(rbO6, Enums.GuiTerrainOverlay.RB6, rgTerrainOverlay, panelTerrainOverlay);
        initRadioButton(rbO7, Enums.GuiTerrainOverlay.RB7, rgTerrainOverlay, panelTerrainOverlay);

        // Auswahlbox Ressourcen bzw. Bodenschaetze
        cbR1 = new JCheckBox(language.getResourceName(Enums.Resource.COAL__));
        cbR2 = new JCheckBox(language.getResourceName(Enums.Resource.IRON__));
        cbR3 = new JCheckBox(language.getResourceName(Enums.Resource.GOLD__));
        cbR4 = new JCheckBox(language.getResourceName(Enums.Resource.GEMS__));

		initCheckBox(cbR1, Enums.GuiTerrainOverlayMines.allMines.actionCommand, panelTerrainOverlay);
		initCheckBox(cbR2, Enums.GuiTerrainOverlayMines.allMines.actionCommand, panelTerrainOverlay);
		initCheckBox(cbR3, Enums.GuiTerrainOverlayMines.allMines.actionCommand, panelTerrainOverlay);
		initCheckBox(cbR4, Enums.GuiTerrainOverlayMines.allMines.actionCommand, panelTerrainOverlay);

        add(panelTerrainOverlay, BorderLayout.CENTER);

        cb_railwaystation = new JCheckBox(language.getBUILDING_RAILWAY_STATION());
        cb_harbour = new JCheckBox(language.getBUILDING_PORT());
        pl_south.setLayout(new GridLayout(2, 2));
        astufe_lbl.setText(language.getBUILDING_EXTENTION());
        // This is the starting value before any field is chosen. setCB_Ausbaustufe replaces it
        // once a field type is known.
        astufe_val.setValue(0);
        pl_south.add(astufe_lbl);
        pl_south.add(astufe_val);
        cb_harbour.addActionListener(this);
        pl_south.add(cb_harbour);
        cb_railwaystation.addActionListener(this);
        pl_south.add(cb_railwaystation);

        add(pl_south, BorderLayout.SOUTH);

        pack();

        // pack() must run first so that getHeight() returns the packed height. The width is then
        // forced to the minimap's preferred width.
        setSize((int) miniMap.getPreferredSize().getWidth(), getHeight());
    }

    private void initRadioButton(JRadioButton radioButton, Enums.ActionCommandEnum actionTerrainUnderlay, ButtonGroup radioGroup, JPanel panelToPlace) {
        // Action Command wird über die Enums gesetzt
        radioButton.setActionCommand(actionTerrainUnderlay.getActionCommand());
        // Actionlistener setzen
        radioButton.addActionListener(this);
        // RadioButtons einer Enums weiteren Gruppe zuweisen
        radioGroup.add(radioButton);
        // RadioButton der Enums einer weiteren Gruppe visuell auch zuordnen
        panelToPlace.add(radioButton);
    }

    private void initCheckBox(JCheckBox checkBox, String actionCommand, JPanel panelToPlace) {
        // Action Command wird über die Enums gesetzt
        checkBox.setActionCommand(actionCommand);
        // Actionlistener setzen
        checkBox.addActionListener(this);
        // CheckBox visuell der Gruppe zuordnen
        panelToPlace.add(checkBox);
    }

    /**
     * Only one Frame_Field is allowed, this method close it.
     */
    public static synchronized void exit() {
        // Closing the window by its title bar only disposes it. The instance stays set until this
        // method clears it, and the next getInstance then builds a fresh frame.
        if (instance != null) {
            instance.dispose();
            instance = null;
        }
    }

    /**
     * Only one Frame_Field is allowed, this method returns it,
     * or create it it doesn't exist.
     * @param me The {@link Mapeditor}.
     * @return  {@link Frame_Field}
     */
    public static synchronized Frame_Field getInstance(Mapeditor me) {
        // The Mapeditor argument is only used on first creation. Later calls return the existing
        // frame whatever is passed.
        if (instance == null) {
            instance = new Frame_Field(me);
        }
        return instance;
    }

    /**
     * Refresh the languages in this frame.
     * @param language The {@link Language}.
     */
    public void refreshLanguage(Language language) {
        // Eigenschaften des Fensters einstellen
        setTitle(language.getMEN_FIELD());

        // Overlay labels depend on the current underlay, so they are retranslated through
        // setRadioButtons. While no field type is known, they keep their old text. This call also
        // re-ticks the mine checkboxes from the field.
        setRadioButtons(language);

        // Radiobutton Texte einstellen
        rbU1.setText(language.getLND_PLAIN());
        rbU2.setText(language.getLND_FOREST());
        rbU3.setText(language.getLND_HILL());
        rbU4.setText(language.getLND_MOUNTAIN());
        rbU5.setText(language.getLND_SWAMP());
        rbU6.setText(language.getLND_DESERT());
        rbU7.setText(language.getLND_TUNDRA());
        rbU9.setText(language.getLND_OCEAN());
        // Auswahlbox Ressourcen bzw. Bodenschaetze
        cbR1.setText(language.getResourceName(Enums.Resource.COAL__));
        cbR2.setText(language.getResourceName(Enums.Resource.IRON__));
        cbR3.setText(language.getResourceName(Enums.Resource.GOLD__));
        cbR4.setText(language.getResourceName(Enums.Resource.GEMS__));

        cb_railwaystation.setText(language.getBUILDING_RAILWAY_STATION());
        cb_harbour.setText(language.getBUILDING_PORT());
        astufe_lbl.setText(language.getBUILDING_EXTENTION());
    }

    /**
     * This method is called, if a field on the map is selected.
     * After that happened, this {@link Frame_Field} set his proberties for this field.
     * @param field The {@link Field} which should be edit.
     */
    public void init(Field field) {
        // Position einstellen
        if (!this.isVisible()) {
            Point p = me.getView()
                    .getLocationOnScreen();

            int y = p.y + me.getView()
                    .getHeight() - this.getHeight();
            // This clamps the frame when it is taller than the space above the view's bottom edge.
            // A view at y 100 with height 300 and a frame height of 500 gives 100 + 300 - 500 =
            // -100, which is moved to 0.
            if (y < 0) {
                y = 0;
            }
            setLocation(p.x, y);
        }

        // Daten einstellen
        this.field = field;
        // fieldtype must be set before initValues, because setRadioButtons and setCB_Ausbaustufe
        // read it.
        this.fieldtype = SaveFile.getFieldtypes().getFieldtype(field);

        // With false, selecting a field repaints only this frame, since the map itself has not
        // changed.
        initValues(false);
    }

    /**
     * This method set the states of this {@link Frame_Field} GUI elements,
     * and redraw the Map.
     * 
     * @param repaintAll if {@code true} then the whole map is redrawn,
     * if {@code false} only this {@link Frame_Field} repaints.
     */
    private void initValues(boolean repaintAll) {
        // JCheckBoxen und JRadioButtons setzen
        setRadioButtons(Mapeditor.getLanguage());

        // CombooBoxen setzen
        setCB_Ausbaustufe();
        setCB_Bahnhof();
        setCB_Hafen();

        View view = me.getView();
        // MiniMap einstellen
        miniMap.setShowProvinceName(view.isShowPName());
        miniMap.setShowNationalBorder(view.isShowNBorder());
        miniMap.setShowProvinceBorder(view.isShowPBorder());

        if (repaintAll) {
            me.repaintAll();
        } else {
            this.repaint();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        boolean repaintAll = false;
        Main.log.logDebug("Test IFrame_Field.actionPerformed: "+command);

        // The plus and minus buttons of the extension control are recognised by their source, not
        // by their command. They are tested first.
        if (e.getSource() == astufe_val.getPlus()) { // Ausbaustufe +
            field.nextExpansion();
            repaintAll = true;
        } else if (e.getSource() == astufe_val.getMinus()) { // Ausbaustufe -
            field.previousExpansion();
            repaintAll = true;
        } else if (e.getSource() == cb_harbour) { // Hafen
            Province provinz = field.getProvince();

            // The flag stays true while either a harbour or a railway station remains. Clearing
            // one box therefore does not disconnect a city that still has the other. Neighbouring
            // city fields get the same flag, stamped with the current turn.
            boolean anschluss = cb_harbour.isSelected() || cb_railwaystation.isSelected();
            Field[] fieldsSurrounding = field.getFieldsSurrounding();
            for (Field f : fieldsSurrounding) {
                if (f != null && f.isCity()) {
                    f.getProvince()
                            .setAnschlussCity(anschluss, me.getSavefile()
                                    .getTurn());
                }
            }
            // Eigenes Feld auch setzen, falls es eine Stadt ist
            if (field.isCity()) {
                provinz.setAnschlussCity(anschluss, me.getSavefile()
                        .getTurn());
            }
            // Weitere Einstellungen
            field.setHabor(cb_harbour.isSelected());
            // The station is keyed by the marked view position in row-major order: markedX +
            // map_fieldsX * markedY. With 108 fields per row, marked (3, 2) gives 3 + 108 * 2 = 219.
            // This relies on the view's marked field being the field edited here. Both flags are
            // passed, so the entry reflects both checkboxes, not only the one clicked.
            provinz.getEmpire()
                   .modifyStation(me.getView()
                                          .getMarkedX() + Main.map_fieldsX * me.getView()
                                                                               .getMarkedY(),
                           cb_harbour.isSelected(), cb_railwaystation.isSelected());
            repaintAll = true;
        } else if (e.getSource() == cb_railwaystation) { // Bahnhof
            Province provinz = field.getProvince();
            boolean anschluss = cb_harbour.isSelected() || cb_railwaystation.isSelected();
            // Das Feld und die umliegenden Landfelder bekommen das Transportmittel 14
            byte transportNr = 14;

            Field[] fieldsSurrounding = field.getFieldsSurrounding();
            for (Field f : fieldsSurrounding) {
                if (f != null && !f.isOcean()) {
                    // Anschluss setzen (falls ein Feld eine Stadt ist)
                    if (f.isCity()) {
                        f.getProvince()
                                .setAnschlussCity(anschluss, me.getSavefile()
                                        .getTurn());
                    }
                    // Transportmittel setzen, wenn noch keines gesetzt ist
                    if (f.getTransportId() == 0) {
                        f.setTransportId(transportNr);
                    }
                }
            }
            // Unlike the neighbours, the field itself is overwritten even if it already has a
            // transport. This also happens when the railway box was just cleared.
            field.setTransportId(transportNr);
            // Eigenes Feld auch setzen, falls es eine Stadt ist
            if (field.isCity()) {
                provinz.setAnschlussCity(anschluss, me.getSavefile()
                        .getTurn());
            }
            // Weitere Einstellungen
            field.setRailwayStation(cb_railwaystation.isSelected());
            provinz.getEmpire()
                   .modifyStation(me.getView()
                                          .getMarkedX() + Main.map_fieldsX * me.getView()
                                                                               .getMarkedY(),
                           cb_harbour.isSelected(), cb_railwaystation.isSelected());
            repaintAll = true;
        } else if (command.substring(0, 1).equalsIgnoreCase("_")) {
            String radioButtonName = command.substring(2); // Identifiziert den Knopf
            ArrayList<Enums.Resource> selectedResources;
            Enums.GuiTerrainUnderlay actionTerrainUnderlay;
            Enums.GuiTerrainOverlay guiTerrainOverlay;
            Enums.GuiTerrainOverlay actionTerrainOverlay;

            // Typ des Listeners:
            // Der Name ist wie der Presffix für die anderen Actionen
            // (z.b. der Prefix für GuiTerrainUnderlay ist "_B")

            switch (command.substring(0, 2)) {
                case "_B":
                    try {
                        actionTerrainUnderlay = Enums.GuiTerrainUnderlay.valueOf(radioButtonName);
                    } catch (IllegalArgumentException iae) {
                        Main.log.logDebug("Search Enum, but command wrong: " + command,
                                          iae);
                        // Returning here skips initValues, so the widgets are not re-synchronised
                        // after an unknown enum name.
                        return;
                    }

                    // A new underlay resets the overlay to RB1 because each underlay offers a
                    // different number of overlay variants (grass seven, open ocean five, most
                    // others two). The old overlay may not exist for the new underlay.
                    if (actionTerrainUnderlay != null) {
                        // If undeelaying changed we allways want to overlay one.
                        this.fieldtype = SaveFile.getFieldtypes()
                                .getFieldtype(actionTerrainUnderlay, Enums.GuiTerrainOverlay.RB1);
                    }

                    break;
                case "_U":
                    try {
                        actionTerrainOverlay = Enums.GuiTerrainOverlay.valueOf(radioButtonName);
                    } catch (IllegalArgumentException iae) {
                        Main.log.logDebug("Search Enum, but command wrong: " + command,
                                          iae);
                        return;
                    }

                    // Open ocean away from the shore gets both resource slots forced to _EMPTY.
                    // Every other field uses the two-argument lookup.
                    if (field.isOceanAndNotShore()) {
                        this.fieldtype = SaveFile.getFieldtypes()
                                .getFieldtype(fieldtype.guiTerrainUnderlay, actionTerrainOverlay, Enums.Resource._EMPTY, Enums.Resource._EMPTY);
                    }else {                        
                        this.fieldtype = SaveFile.getFieldtypes()
                                .getFieldtype(fieldtype.guiTerrainUnderlay, actionTerrainOverlay);
                    }

                    break;
                case "_C":
                    // Only hills and mountains reach the resource lookup. Any other underlay
                    // returns here, before the field is changed and before initValues, so nothing
                    // is repainted.
                    switch (fieldtype.terrain_under) {
                        // For hills the overlay is set to the first layer
                        case HILL:
                            guiTerrainOverlay = Enums.GuiTerrainOverlay.RB1;
                            break;
                        case MOUNTAIN:
                            // For mountains the current overlay is kept
                            guiTerrainOverlay = fieldtype.guiTerrainOverlay;
                            break;
                        default:
                            guiTerrainOverlay = null;
                            Main.log.logDebug("actionTerrainUnderlay.terrainUnderlay is null in "
                                    + "'case GuiTerrainOverlayMines.prefix'");
                            return;
                    }

                    // All four checkboxes share one action command, so which box was clicked does
                    // not matter. The new resources are read from the state of all of them.
                    selectedResources = getSelectedResources();

                    this.fieldtype = SaveFile.getFieldtypes()
                            .getFieldtype(fieldtype.guiTerrainUnderlay, guiTerrainOverlay, selectedResources.get(0), selectedResources.get(1));

                    break;
            }

            // Get the field action data and update it
            this.field.changeFieldByFieldType(fieldtype);

            repaintAll = true;
        }
        initValues(repaintAll);
    }

    /**
     * This method returns the selected resources by CheckBox which should be build on the field.
     * 
     * @return The selected resources as {@link ArrayList} for the field.
     */
    private ArrayList<Enums.Resource> getSelectedResources() {
        // Always returns exactly two entries, so the get(0) and get(1) calls in the "_C" branch
        // never go out of range. The order of preference is coal, iron, gold, gems, and at most
        // two are taken. Empty slots are filled with _EMPTY. For example, coal, gold and gems
        // ticked gives [COAL__, GOLD__]; only gems ticked gives [GEMS__, _EMPTY].
        ArrayList<Enums.Resource> selectedResources = new ArrayList<>(2);
        if (cbR1.isSelected()) {
            selectedResources.add(Enums.Resource.COAL__);
        }
        if (cbR2.isSelected()) {
            selectedResources.add(Enums.Resource.IRON__);
        }
        // Coal and iron need no size check because the list holds at most one entry before them.
        // From gold on, the check caps the list at two.
        if (cbR3.isSelected() && selectedResources.size() < 2) {
            selectedResources.add(Enums.Resource.GOLD__);
        }
        if (cbR4.isSelected() && selectedResources.size() < 2) {
            selectedResources.add(Enums.Resource.GEMS__);
        }
        // Fuelle von 0 bis 1 das Array mit '_EMPTY', wenn nicht existent
        for (int i = selectedResources.size(); i < 2; i++) {
            selectedResources.add(Enums.Resource._EMPTY);
        }
        return selectedResources;
    }

    /**
     * this method set the values of this {@link Frame_Field} building-extension GUI elements.
     */
    private void setCB_Ausbaustufe() {
        // Ausbaustufen
        if (fieldtype != null) {
            astufe_val.setComponentsEditable(true);
            astufe_val.setLimits(0, fieldtype.maxExpansion.value);
            // The range is 0 to the field type's maxExpansion. field is non-null here because init
            // sets field before fieldtype.
            astufe_val.setValue(field.getExpansion().value);
        } else {
            // Without a field type the control is locked and keeps its last value.
            astufe_val.setComponentsEditable(false);
        }
    }

    /**
     * this method set the values of this {@link Frame_Field} rail system GUI elements.
     */
    private void setCB_Bahnhof() {
        // Bahnhof
        if (this.field == null || this.field.isOcean() || field.getProvince() == null
                || field.getProvince()
                        .getEmpire() == null) {
            // Railway editing needs a land field with a province and an empire, because the action
            // handler records the station through province.getEmpire(). When the box is disabled,
            // its tick state is left unchanged.
            cb_railwaystation.setEnabled(false);
        } else {
            cb_railwaystation.setEnabled(true);
            cb_railwaystation.setSelected(this.field.isRailwayStation());
        }
    }

    /**
     * this method set the values of this {@link Frame_Field} harbour GUI elements.
     */
    private void setCB_Hafen() {
        // Hafen
        if (this.field != null) {
            Province tmpProvinz = this.field.getProvince();
            if (tmpProvinz != null && tmpProvinz.getEmpire() != null) {
                // Wenn der Hafen möglich ist, dann sollte er aktiv gemacht werden, sonst bleibt er deaktiv, bzw. wird
                // deaktiviert
                boolean isHaborPossible = false;
                // A river field always allows a harbour. Otherwise only a land field with at least
                // one ocean neighbour does, and the loop stops at the first one. A non-river ocean
                // field never allows one, and null neighbours are skipped.
                if (field.isRiver()) {
                    // An einem Fluss ist ein Hafen immer möglich.
                    isHaborPossible = true;
                } else if (!field.isOcean()) {
                    // Wenn das Feld selbst nicht das Meer ist, muss eines der benachbarten solche sein
                    Field[] fieldsSurrounding = field.getFieldsSurrounding();
                    for (int i = 0; i < fieldsSurrounding.length && !isHaborPossible; i++) {
                        if (fieldsSurrounding[i] != null) {
                            if (fieldsSurrounding[i].isOcean()) {
                                isHaborPossible = true;
                            }

                        }
                    }
                }
                // Hat das Feld bereits einen Hafen? Muss das evtl. deaktiviert bzw. wieder aktiviert werden?
                cb_harbour.setSelected(this.field.isHabor());

                // The box still shows an existing harbour when it is disabled.
                cb_harbour.setEnabled(isHaborPossible);
            } else {
                // wenn nur ein Feld ohne Provinz angeklickt wurde, bzw. eine Provinz ohne Land
                cb_harbour.setEnabled(false);
            }
        }
    }

    /**
     * This method set the RadioButtons.
     * @param language The {@link Language} which should used.
     */
    private void setRadioButtons(Language language) {
        // RadioButtons setzen:
        if (fieldtype != null) {
            //TODO too much work in this function ...
            // Overlay und Underlay
            switch (fieldtype.guiTerrainUnderlay) {
                // Land underlays can switch among each other but not to ocean. The ocean case does
                // the reverse, so a field is never switched between land and water from here.
                case GRAS:
                    rbU1.setSelected(true);
                    rbU1.setEnabled(true);
                    rbU2.setEnabled(true);
                    rbU3.setEnabled(true);
                    rbU4.setEnabled(true);
                    rbU5.setEnabled(true);
                    rbU6.setEnabled(true);
                    rbU7.setEnabled(true);
                    rbU9.setEnabled(false);
                    setRadioButtonsTerrainOverlay(7, language.getLND_NOTHING(), language.getLND_DRY_PLAIN(), language.getLND_FIELD(),
                            language.getLND_FRUIT(), language.getLND_CATTLE(), language.getLND_COTTON(), language.getLND_HORSES(), false);
                    setCheckBoxMineOff();
                    break;
                case FOREST:
                    rbU2.setSelected(true);
                    rbU1.setEnabled(true);
                    rbU2.setEnabled(true);
                    rbU3.setEnabled(true);
                    rbU4.setEnabled(true);
                    rbU5.setEnabled(true);
                    rbU6.setEnabled(true);
                    rbU7.setEnabled(true);
                    rbU9.setEnabled(false);
                    setRadioButtonsTerrainOverlay(2, language.getLND_FOREST(), language.getLND_SCRUB_FOREST(), "", "", "", "", "", false);
                    setCheckBoxMineOff();
                    break;
                case HILL:
                    rbU3.setSelected(true);
                    rbU1.setEnabled(true);
                    rbU2.setEnabled(true);
                    rbU3.setEnabled(true);
                    rbU4.setEnabled(true);
                    rbU5.setEnabled(true);
                    rbU6.setEnabled(true);
                    rbU7.setEnabled(true);
                    rbU9.setEnabled(false);
                    setRadioButtonsTerrainOverlay(2, language.getLND_NOTHING(), language.getLND_PASTURE_HILL(), "", "", "", "", "", true);
                    setCheckBoxMine(true, field.getResource1(), field.getResource2());
                    break;
                case MOUNTAIN:
                    rbU4.setSelected(true);
                    rbU1.setEnabled(true);
                    rbU2.setEnabled(true);
                    rbU3.setEnabled(true);
                    rbU4.setEnabled(true);
                    rbU5.setEnabled(true);
                    rbU6.setEnabled(true);
                    rbU7.setEnabled(true);
                    rbU9.setEnabled(false);
                    setRadioButtonsTerrainOverlay(2, language.getLND_MOUNTAIN() + " 1", language.getLND_MOUNTAIN() + " 2", "", "", "", "",
                            "", true);
                    setCheckBoxMine(true, field.getResource1(), field.getResource2());
                    break;
                case SWAMP:
                    rbU5.setSelected(true);
                    rbU1.setEnabled(true);
                    rbU2.setEnabled(true);
                    rbU3.setEnabled(true);
                    rbU4.setEnabled(true);
                    rbU5.setEnabled(true);
                    rbU6.setEnabled(true);
                    rbU7.setEnabled(true);
                    rbU9.setEnabled(false);
                    setRadioButtonsTerrainOverlay(2, language.getLND_NOTHING(), language.getLND_OIL_WELL(), "", "", "", "", "", false);
                    setCheckBoxMineOff();
                    break;
                case DESERT:
                    rbU6.setSelected(true);
                    rbU1.setEnabled(true);
                    rbU2.setEnabled(true);
                    rbU3.setEnabled(true);
                    rbU4.setEnabled(true);
                    rbU5.setEnabled(true);
                    rbU6.setEnabled(true);
                    rbU7.setEnabled(true);
                    rbU9.setEnabled(false);
                    setRadioButtonsTerrainOverlay(2, language.getLND_NOTHING(), language.getLND_OIL_WELL(), "", "", "", "", "", false);
                    setCheckBoxMineOff();
                    break;
                case TUNDRA:
                    rbU7.setSelected(true);
                    rbU1.setEnabled(true);
                    rbU2.setEnabled(true);
                    rbU3.setEnabled(true);
                    rbU4.setEnabled(true);
                    rbU5.setEnabled(true);
                    rbU6.setEnabled(true);
                    rbU7.setEnabled(true);
                    rbU9.setEnabled(false);
                    setRadioButtonsTerrainOverlay(2, language.getLND_NOTHING(), language.getLND_OIL_WELL(), "", "", "", "", "", false);
                    setCheckBoxMineOff();
                    break;
                case OCEAN:
                    rbU9.setSelected(true);
                    rbU1.setEnabled(false);
                    rbU2.setEnabled(false);
                    rbU3.setEnabled(false);
                    rbU4.setEnabled(false);
                    rbU5.setEnabled(false);
                    rbU6.setEnabled(false);
                    rbU7.setEnabled(false);
                    rbU9.setEnabled(true);

                    // Shore ocean offers two overlay variants; open ocean offers five.
                    if (field.isOceanAndShore()) {
                        setRadioButtonsTerrainOverlay(2, language.getLND_NOTHING(), language.getLND_FISH(), "", "", "", "", "", false);
                    } else {
                        setRadioButtonsTerrainOverlay(5, language.getLND_NOTHING(), language.getLND_SANDBAR(), language.getLND_ISLAND_SMALL(),
                                language.getLND_ISLAND_LARGE(), language.getLND_ISLAND_GROUP(), "", "", false);
                    }
                    setCheckBoxMineOff();
                    break;
                default:
                    // Unbekannte Unterlage: alle Auswahlen deaktivieren und Fehler anzeigen
                    rbU1.setEnabled(false);
                    rbU2.setEnabled(false);
                    rbU3.setEnabled(false);
                    rbU4.setEnabled(false);
                    rbU5.setEnabled(false);
                    rbU6.setEnabled(false);
                    rbU7.setEnabled(false);
                    rbU9.setEnabled(false);
                    setRadioButtonsTerrainOverlay(1, language.getMIS_ERROR(), "", "", "", "", "", "", false);
                    setCheckBoxMineOff();
                    break;
            }
            switch (fieldtype.guiTerrainOverlay) {
                case RB1:
                    rbO1.setSelected(true);
                    break;
                case RB2:
                    rbO2.setSelected(true);
                    break;
                case RB3:
                    rbO3.setSelected(true);
                    break;
                case RB4:
                    rbO4.setSelected(true);
                    break;
                case RB5:
                    rbO5.setSelected(true);
                    break;
                case RB6:
                    rbO6.setSelected(true);
                    break;
                case RB7:
                    rbO7.setSelected(true);
                    break;
            }
        }
    }
    
    private void setRadioButtonsTerrainOverlay(int numberOfVariations, String textRB1, String textRB2,
            String textRB3, String textRB4, String textRB5, String textRB6, String textRB7, boolean canHaveMines) {
        setRadioButtonsTerrainOverlayPerRadioButton(rbO1, 1, numberOfVariations, textRB1);
        setRadioButtonsTerrainOverlayPerRadioButton(rbO2, 2, numberOfVariations, textRB2);
        setRadioButtonsTerrainOverlayPerRadioButton(rbO3, 3, numberOfVariations, textRB3);
        setRadioButtonsTerrainOverlayPerRadioButton(rbO4, 4, numberOfVariations, textRB4);
        setRadioButtonsTerrainOverlayPerRadioButton(rbO5, 5, numberOfVariations, textRB5);
        setRadioButtonsTerrainOverlayPerRadioButton(rbO6, 6, numberOfVariations, textRB6);
        setRadioButtonsTerrainOverlayPerRadioButton(rbO7, 7, numberOfVariations, textRB7);
    }
    
    private void setRadioButtonsTerrainOverlayPerRadioButton(JRadioButton rbTerrainOverlay, int number, int numberOfVariations, String textRB) {
        // Buttons beyond numberOfVariations are hidden and keep their old text. With 2 variations,
        // only rbO1 and rbO2 are shown.
        if(number <= numberOfVariations) {
            rbTerrainOverlay.setText(textRB);
            rbTerrainOverlay.setVisible(true);
        } else {
            rbTerrainOverlay.setVisible(false);
        }
    }
    
    private void setCheckBoxMineOff() {
        setCheckBoxMine(false, null, null);
    }
    
    /**
     * Set the checkboxes for the mine resources
     * 
     * @param canHaveMines
     *            {@code true} enabled
     * @param resource1
     *            Mine 1
     * @param resource2
     *            Mine 2
     */
    private void setCheckBoxMine(boolean canHaveMines, Enums.Resource resource1, Enums.Resource resource2) {       
        cbR1.setVisible(canHaveMines);
        cbR2.setVisible(canHaveMines);
        cbR3.setVisible(canHaveMines);
        cbR4.setVisible(canHaveMines);
        
        // All boxes are cleared first, so ticks from the previously shown field do not survive.
        cbR1.setSelected(false);
        cbR2.setSelected(false);
        cbR3.setSelected(false);
        cbR4.setSelected(false);
        
        // Switching on a null enum throws. So null resources are only allowed when canHaveMines is
        // false, which is what setCheckBoxMineOff passes.
        if (canHaveMines) {
            switch(resource1) {
                case COAL__:
                    cbR1.setSelected(true);
                    break;
                case IRON__:
                    cbR2.setSelected(true);
                    break;
                case GEMS__:
                    cbR4.setSelected(true);
                    break;
                case GOLD__:
                    cbR3.setSelected(true);
                    break;
                default:
                    break;
            }
            
            switch(resource2) {
                case IRON__:
                    cbR2.setSelected(true);
                    break;
                case GEMS__:
                    cbR4.setSelected(true);
                    break;
                case GOLD__:
                    cbR3.setSelected(true);
                    break;
                default:
                    break;
            }
            
        }
    }
    
    /**
     * @see Fieldtypes#toggleRail
     */
    public void toggleRail(int c) {
        Fieldtypes.toggleRail(field, c);
    }

    /**
     * @return the {@link Field} which is possible edit from this {@link Frame_Field} .
     */
    public final Field getField() {
        return field;
    }

    /**
     * @param showProvinzenName If {@code true} then the {@link MiniMap} of this {@link Frame_Field} show also the name if provinces.
     */
    public void setShowProvinceName(boolean showProvinzenName) {
        this.miniMap.setShowProvinceName(showProvinzenName);
    }

    /**
     * @param showProvinzenBorder If {@code true} then the {@link MiniMap} of this {@link Frame_Field} show also the borders if provinces.
     */
    public void setShowProvinceBorder(boolean showProvinzenBorder) {
        this.miniMap.setShowProvinceBorder(showProvinzenBorder);
    }

    /**
     * @param showNationalBorder If {@code true} then the {@link MiniMap} of this {@link Frame_Field} show also the borders if nations.
     */
    public void setShowNationalBorder(boolean showNationalBorder) {
        this.miniMap.setShowNationalBorder(showNationalBorder);
    }
}
