/*
 * Shows a Swing form for choosing DHCP, static or disabled networking, with five IP fields and a
 * connected/not connected label. The constructor builds the components, enter starts a daemon
 * timer that polls a NetworkStatistic snapshot every 2000 ms, and exit cancels it. Radio buttons
 * and the Apply button call NetworkingService, and Apply reads the mode back 2000 ms later on the
 * same timer. That makes enter a precondition for Apply. Timer-thread results reach the components
 * only through SwingUtil.invokeLater.
 */
package com.ur.polyscope.system.impl.network.internal;

import com.ur.polyscope.system.impl.ImageResource;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.CardPanel;
import com.ur.swing.EnumButtonGroup;
import com.ur.swing.FormBuilder;
import com.ur.swing.SwingUtil;
import com.ur.swing.ViewContext;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberField;
import com.ur.swing.validation.ValidationFactory;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import static com.ur.swing.FormBuilder.PanelConstraints.INDENT;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_3_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_4_COLUMNS;

public class NetworkingPanel extends CardPanel {

    /**
     * Used to switch mode, push static settings and test whether the DNS1 address is reachable.
     */
    private final NetworkingService networkingService;
    /**
     * get() is called on every poll and mode refresh, and successive results are compared with
     * equals to detect change.
     */
    private final Provider<NetworkStatistic> networkStatisticProvider;

    /**
     * Null until enter and again after exit.
     */
    private Timer timer;

    /**
     * Fixed list of the five address fields, so the enable and clear loops always cover all of
     * them.
     */
    private List<NumberField> allIpField;
    private NumberField textAddress;
    private NumberField textMask;
    private NumberField textGateway;
    private NumberField textDNS1;
    private NumberField textDNS2;
    private JRadioButton radioDHCP;
    private JRadioButton radioStatic;
    private JRadioButton radioDisabled;
    private StatusField statusField;

    private JButton applyStaticSettings;
    private JLabel isConnectedLabel;
    /**
     * Maps each NetworkStatistic.Network value to its radio button, so select(mode) checks the
     * matching button.
     */
    private EnumButtonGroup connectivityType;
    private ConnectedStatus disconnectedNetwork;
    private ConnectedStatus connectedNetwork;

    @Inject
    public NetworkingPanel(ViewContext viewContext, NetworkingService networkingService,
                           Provider<NetworkStatistic> networkStatisticProvider) {
        this.networkingService = networkingService;
        this.networkStatisticProvider = networkStatisticProvider;
        initComponents(viewContext);
    }

    @Override
    public void enter(Object o) {
        // A new Timer on every enter, because a cancelled java.util.Timer rejects new tasks.
        // Daemon mode keeps it from holding the JVM open.
        timer = new Timer("NetworkPanel.scheduler: Daemon", true);
        updateNetworkingMode();
        // Delay 0 gives a first status update immediately, then one every 2000 ms.
        timer.schedule(new UpdateNetworkStatistics(), 0, 2000);
    }

    @Override
    public Object exit() {
        // Cancel stops future runs, including a pending Apply read-back, and purge drops the
        // cancelled tasks from the queue.
        timer.cancel();
        timer.purge();
        timer = null;
        // Hides the progress bar in case an Apply was still waiting when the panel was left.
        statusField.hideStatus();
        return super.exit();
    }

    // #####################################################################
    // ###### private methods
    // #####################################################################

    private void updateNetworkingMode() {
        NetworkStatistic netInfo = networkStatisticProvider.get();
        connectivityType.select(netInfo.getNetworkMode());
        // Reads radioStatic after select, so the fields and Apply are editable only when the
        // system reports static mode.
        enableStaticNet(radioStatic.isSelected());
        // Disabled mode shows placeholder addresses and "not connected". Any other mode copies the
        // reported values on the event thread.
        if (netInfo.isDisabled()) setAsNullIpAndDisconnected();
        else updateTextFields(netInfo);

    }

    private void initComponents(ViewContext viewContext) {
        final TextResource text = viewContext.getTextResource(TextResource.class);
        FormBuilder formBuilder = viewContext.createFormBuilder();

        // Define components
        disconnectedNetwork = new ConnectedStatus(ImageResource.gtkCancel(), text.networkNotConnected());
        connectedNetwork = new ConnectedStatus(ImageResource.gtkOk(), text.networkConnected());

        radioDHCP = new JRadioButton(text.DHCP());
        radioStatic = new JRadioButton(text.staticAddress());
        radioDisabled = new JRadioButton(text.disabledNetwork());
        isConnectedLabel = new JLabel();
        textAddress = createTextField();
        textMask = createTextField();
        textGateway = createTextField();
        textDNS1 = createTextField();
        textDNS2 = createTextField();
        applyStaticSettings = new JButton();
        applyStaticSettings.setText(text.applySettings());
        applyStaticSettings.addActionListener(new ApplyStaticNetworkSettings());
        statusField = new StatusField();

        //Add components to form builder
        formBuilder.headerLabel(text.setupNetwork()).end()
                .label(text.selectYourNetworkMethod(), SPAN_4_COLUMNS).end()
                .component(radioDHCP, SPAN_4_COLUMNS, INDENT).end()
                .component(radioStatic, SPAN_4_COLUMNS, INDENT).end()
                .component(radioDisabled, SPAN_4_COLUMNS, INDENT).end().end()
                .label(isConnectedLabel, SPAN_3_COLUMNS).end()

                .sectionHeader(text.networkDetailedSettings(), SPAN_3_COLUMNS).end()

                        // IP-address row
                .spacer().label(text.ipAddress()).component(textAddress).spacer().end()

                        // SubNetMask -row
                .spacer().label(text.subnetMask()).component(textMask).spacer().end()

                        // DefaultGateway -row
                .spacer().label(text.defaultGateway()).component(textGateway).spacer().end().end()

                        // Primary dns -row
                .spacer().label(text.preferredDnsServer()).component(textDNS1).spacer().end()

                        // Alternative dns-row
                .spacer().label(text.alternativeDnsServer()).component(textDNS2).spacer().end().end()


                .buttonRow(applyStaticSettings, SPAN_3_COLUMNS).end().end()
                .component(statusField, SPAN_4_COLUMNS).end()


                .groupColumns(2, 3)
                .setOnPanel(this);

        // DHCP locks the manual fields before asking the service to start DHCP.
        radioDHCP.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        enableStaticNet(false);
                        networkingService.startDHCP();
                    }
                });
        // Static only unlocks the fields, and nothing is sent to the service until Apply is
        // pressed.
        radioStatic.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        enableStaticNet(true);
                    }
                });
        // Clears the fields and marks the network disconnected before the service disables it.
        // Polling then stops updating because run returns early.
        radioDisabled.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        setAsNullIpAndDisconnected();
                        enableStaticNet(false);
                        networkingService.disableNet();
                    }
                });

        // Built after the three buttons exist, since add needs the button instances.
        connectivityType = new EnumButtonGroup<NetworkStatistic.Network>(NetworkStatistic.Network.class);
        connectivityType.add(NetworkStatistic.Network.DHCP, radioDHCP);
        connectivityType.add(NetworkStatistic.Network.STATIC, radioStatic);
        connectivityType.add(NetworkStatistic.Network.DISABLED, radioDisabled);

        // Created last, after all five fields exist, so the list holds no nulls.
        allIpField = Arrays.asList(textAddress, textMask, textGateway, textDNS1, textDNS2);
    }

    private void setAsNullIpAndDisconnected() {
        // Every field gets NetworkStatistic.NULL_IP_ADDRESS, and the label is then set to the
        // disconnected status.
        for (NumberField each : allIpField) each.setText(NetworkStatistic.NULL_IP_ADDRESS);
        updateNetworkStatus(disconnectedNetwork);
    }

    private void enableStaticNet(boolean usingStaticNet) {
        // Apply is enabled with the fields, so static settings can only be sent while the fields
        // are editable.
        for (NumberField each : allIpField) each.setEnabled(usingStaticNet);
        applyStaticSettings.setEnabled(usingStaticNet);
    }

    private NumberField createTextField() {
        NumberField result = new NumberField();
        result.setEnabled(true);
        result.setEditable(true);
        result.setUnitWidth(0);
        // The IP address validator flags invalid text on each field as an error, separately from
        // the check Apply makes.
        result.setErrorValidationStrategy(new ValidationStrategy[]{ValidationFactory.getIpAddressValidator()});
        result.setMode(Mode.IP_ADDRESS);
        return result;
    }


    private class UpdateNetworkStatistics extends TimerTask {
        /**
         * Last snapshot acted on. It starts null, so the first poll always passes the equality
         * check.
         */
        private NetworkStatistic oldNetInfo;

        @Override
        public void run() {
            // While disabled, polling does nothing and the label keeps the disconnected status set
            // by the radio listener.
            if (radioDisabled.isSelected()) return;
            NetworkStatistic netInfo = networkStatisticProvider.get();
            // An unchanged snapshot skips both the field refresh and the connectivity test, so the
            // service is queried only on change.
            if (netInfo.equals(oldNetInfo)) return;
            oldNetInfo = netInfo;
            // Only DHCP mode overwrites the fields, so text typed in static mode is not replaced
            // by polling.
            if (radioDHCP.isSelected()) updateTextFields(netInfo);
            updateNetworkStatus(getConnectionStatus(netInfo));
        }

        private ConnectedStatus getConnectionStatus(NetworkStatistic netInfo) {
            ConnectedStatus status;
            // Disabled always gives disconnected. Otherwise the status is connected only if the
            // interface is up and DNS1 is reachable, for example up but with DNS1 unreachable
            // gives disconnected.
            if (radioDisabled.isSelected())
                status = disconnectedNetwork;
            else {
                // The && means isConnected is not called when the network is down.
                boolean isConnected = netInfo.isNetworkUp() && networkingService.isConnected(netInfo.getDns1());
                if (isConnected) status = connectedNetwork;
                else status = disconnectedNetwork;
            }
            return status;
        }
    }

    private void updateTextFields(final NetworkStatistic netInfo) {
        // Called from the timer thread as well as the event thread, so component writes are queued
        // onto the event thread.
        SwingUtil.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, so choosing Disabled after the poll still
                // results in placeholders.
                if (netInfo == null || radioDisabled.isSelected()) setAsNullIpAndDisconnected();
                else {
                    textAddress.setText(netInfo.getAddress());
                    textMask.setText(netInfo.getIPMask());
                    textGateway.setText(netInfo.getIPGateway());
                    textDNS1.setText(netInfo.getDns1());
                    textDNS2.setText(netInfo.getDns2());
                }
            }
        });
    }


    /**
     * Label changes are queued on the event thread for the same reason as the field updates.
     */
    private void updateNetworkStatus(final ConnectedStatus status) {
        SwingUtil.invokeLater(new Runnable() {
            @Override
            public void run() {
                isConnectedLabel.setIcon(status.icon);
                isConnectedLabel.setText(status.text);
            }
        });
    }

    /**
     * Immutable in practice: icon and text are set once in the constructor and only read
     * afterwards.
     */
    private class ConnectedStatus {
        Icon icon;
        String text;

        public ConnectedStatus(Icon icon, String text) {
            this.icon = icon;
            this.text = text;
        }
    }

    private class ApplyStaticNetworkSettings implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Does nothing unless static mode is selected and all five fields pass validation.
            // Nothing tells the user why.
            if (radioStatic.isSelected() && verifyStaticFields()) {
                // Shows the indeterminate progress bar with an empty message while the system
                // applies the settings.
                statusField.showStatus("");
                networkingService.setFixedIP(textAddress.getText(), textMask.getText(), textGateway.getText(),
                        textDNS1.getText(), textDNS2.getText());
                // After 2000 ms, reads the resulting mode and fields back from the system and
                // hides the progress bar, on the event thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        SwingUtil.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                updateNetworkingMode();
                                statusField.hideStatus();
                            }
                        });
                    }
                }, 2000);
            }
        }

        /**
         * Returns false at the first field that fails, so an invalid mask means the DNS fields are
         * never checked. Both DNS fields must be valid addresses.
         */
        private boolean verifyStaticFields() {
            JTextField[] fields = {
                    textAddress, textMask, textGateway, textDNS1, textDNS2};
            for(JTextField field: fields) {
                if(!(ValidationFactory.getIpAddressValidator().isValid(field.getText()))) {
                    return false;
                }
            }
            return true;
        }
    }
}
