/*
 * Lets the user pick a new system time, date and display formats, and applies them through shell
 * commands and saved settings. The timeOffset calendar holds a pending hour/minute/second shift
 * from the real clock, and the date calendar holds the chosen day. getAdjustedTime combines both
 * with the current time, and a 100 ms timer started in enter() repaints the clock from it. The +/-
 * buttons, format radio buttons and date picker only change this pending state and refresh the
 * restart button. applySettingsPerformed writes the changed formats to Settings, runs the
 * timedatectl/date/hwclock commands when the time or date differs from now, and saves the
 * settings. enter() must run before exit(), because exit cancels the timer that enter creates.
 */
package com.ur.polyscope.system.impl.time;

import com.ur.polyscope.system.ShutdownService;
import com.ur.polyscope.system.impl.ApplyAndRestartPanel;
import com.ur.polyscope.system.impl.Settings;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.HourFormat;
import com.ur.swing.LanguageConfiguration;
import com.ur.swing.SwingUtil;
import com.ur.swing.URFontFactory;
import com.ur.util.event.EventManager;
import com.ur.util.logging.Log;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.plaf.basic.BasicDatePickerUI;

public class SetTimePanel extends ApplyAndRestartPanel {

    /**
     * These pieces are joined into bash -c invocations in setTime; the date string is appended to
     * SET_DATE inside double quotes.
     */
    private static final String BIN_BASH = "/bin/bash";
    private static final String COMMAND = "-c";
    private static final String SET_NTP_FALSE = "timedatectl set-ntp false";
    private static final String SET_DATE = "date --set=";
    private static final String SET_HWCLOCK = "hwclock -w";

    /**
     * Only the hour, minute and second fields are used, as an offset from the current time.
     * enter() zeroes them and each +/- press adds to them with Calendar.add, so the fields wrap
     * within 0-23, 0-59 and 0-59.
     */
    private Calendar timeOffset;
    /**
     * Only year, month and day are read, to replace the date part of the adjusted time.
     */
    private Calendar date;
    private Timer timer;

    private HourFormat newHourFormat;
    /**
     * Null while no new date style has been picked on this visit; otherwise one of
     * DateFormat.SHORT, MEDIUM or LONG.
     */
    private Integer newDateFormatChoice;
    private final Locale locale;
    private final SimpleDateFormat ampmFormat;
    private final SimpleDateFormat h12Format;
    private final SimpleDateFormat h24Format;
    private final SimpleDateFormat minFormat;
    private final SimpleDateFormat secFormat;
    private SimpleDateFormat currentHourFormat; // Will point to either h12Format or h24Format

    private TextResource textResource;
    private final URFontFactory fontFactory;

    @Inject
    public SetTimePanel(TextResource textResource, URFontFactory fontFactory, LayoutStrategy layoutStrategy, ShutdownService shutdownService,
                        EventManager eventManager) {
        super(shutdownService, eventManager);

        this.textResource = textResource;
        this.fontFactory = fontFactory;

        // initComponents uses textResource and fontFactory, so they must be assigned before this
        // call.
        initComponents();

        restartNowButton.setEnabled(false);

        locale = Settings.getLanguage().getLocale();

        ampmFormat = new SimpleDateFormat("aa", locale);
        h12Format = new SimpleDateFormat(HourFormat.H12.getSimpleDisplayString());
        h24Format = new SimpleDateFormat(HourFormat.H24.getSimpleDisplayString());
        minFormat = new SimpleDateFormat("mm");
        secFormat = new SimpleDateFormat("ss");

        // Until updateTimeFields runs on enter(), this is a separate instance rather than
        // h12Format or h24Format, so is12hClock reports false and the AM/PM label stays blank.
        currentHourFormat = new SimpleDateFormat(Settings.getHourFormatChoice().getDisplayString());
        timeOffset = Calendar.getInstance();
        date = Calendar.getInstance();

        initialiseDatePicker();
        datePickerTextField.setEditable(false);
        datePickerTextField.setBackground(Color.WHITE);

        // Japanese and Chinese hide the long-date choice and force the saved style to MEDIUM, so
        // updateCard never selects the hidden button for them.
        if (Settings.getLanguage() == LanguageConfiguration.SupportedLanguage.jp
                || Settings.getLanguage() == LanguageConfiguration.SupportedLanguage.zh) {
            buttonLongDate.setVisible(false);
            Settings.setDateFormatStyleChoice(DateFormat.MEDIUM);
        }

        // The time fields are read-only displays; values change only through the +/- buttons.
        hourField.setEditable(false);
        hourField.setBackground(Color.WHITE);
        minuteField.setEditable(false);
        minuteField.setBackground(Color.WHITE);
        secondField.setEditable(false);
        secondField.setBackground(Color.WHITE);

        // Must come last, since the layout strategy reads the public component fields created in
        // initComponents.
        layoutStrategy.applyLayoutTo(this);
    }

    /**
     * Called every 100 ms from the enter() timer and after each +/- step; the hour text follows
     * whichever hour format is current.
     */
    public void updateClock() {
        Date time = getAdjustedTime();

        hourField.setText("" + currentHourFormat.format(time.getTime()));
        minuteField.setText("" + minFormat.format(time.getTime()));
        secondField.setText("" + secFormat.format(time.getTime()));

        if (is12hClock()) {
            ampmLabel.setText(ampmFormat.format(time.getTime()));
        } else {
            ampmLabel.setText("");
        }
    }

    private boolean is12hClock() {
        // Compares by identity, so it is true only once updateTimeFields has pointed
        // currentHourFormat at the shared h12Format instance.
        return currentHourFormat != null && currentHourFormat == h12Format;
    }

    /**
     * Adds the offset to the current time, then overwrites the day. Example: at 10:15 with the
     * offset at 00:00, one hour-minus press rolls the offset to 23:00, so 23 hours are added
     * (09:15 the next day), and the chosen date is then set, giving 09:15 on the chosen day.
     */
    private Date getAdjustedTime() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.HOUR_OF_DAY, timeOffset.get(Calendar.HOUR_OF_DAY));
        c.add(Calendar.MINUTE, timeOffset.get(Calendar.MINUTE));
        c.add(Calendar.SECOND, timeOffset.get(Calendar.SECOND));
        c.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    private void initialiseDatePicker() {
        datePicker.getMonthView().setFirstDayOfWeek(Calendar.MONDAY);
        datePicker.setLocale(locale);
        // Passing the current date as the link day ties the month view's link to today.
        datePicker.setLinkDay(new Date(), "");
        // Uses the saved date format at construction time; later changes to the format choice
        // update only datePickerTextField.
        datePicker.setFormats(new DateFormat[]{Settings.getDateFormat()});
    }

    /**
     * A pending choice from the radio buttons takes precedence; with none, the saved setting
     * decides, and any format other than H12 falls back to the 24-hour display.
     */
    private void updateTimeFields() {
        if (newHourFormat != null) {
            if (HourFormat.H12 == newHourFormat) {
                currentHourFormat = h12Format;
            } else {
                currentHourFormat = h24Format;
            }
        } else {
            if (HourFormat.H12 == Settings.getHourFormatChoice()) {
                currentHourFormat = h12Format;
            } else {
                currentHourFormat = h24Format;
            }
        }
    }

    /**
     * Turns off NTP sync, sets the date, then writes the system time to the hardware clock. The NTP
     * and date commands are each waited for before the next one starts.
     */
    private void setTime(Date time) {
        try {
            Process disableNTP = Runtime.getRuntime().exec(new String[]{BIN_BASH, COMMAND, SET_NTP_FALSE});
            disableNTP.waitFor();
            // The Date is embedded through its toString text inside double quotes; waiting for
            // this command ensures hwclock copies the new system time rather than the old one.
            Runtime.getRuntime().exec(new String[]{BIN_BASH, COMMAND, SET_DATE + '"' + time + '"'}).waitFor();
            Runtime.getRuntime().exec(new String[]{BIN_BASH, COMMAND, SET_HWCLOCK});
        } catch (Exception e) {
            Log.error("Could not set system time", e);
        }
    }

    @Override
    public void enter(Object o) {
        super.enter(o);

        restartNowButton.setEnabled(false);

        timeOffset.setTime(new Date());
        timeOffset.set(Calendar.HOUR_OF_DAY, 0);
        timeOffset.set(Calendar.MINUTE, 0);
        timeOffset.set(Calendar.SECOND, 0);
        date.setTime(new Date());

        updateCard();

        // A daemon timer, so it cannot keep the JVM alive; the first refresh runs immediately and
        // then every 100 ms until exit().
        timer = new Timer(true);
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                SwingUtil.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        updateClock();
                    }
                });
            }
        }, 0, 100);
    }

    @Override
    public Object exit() {
        timer.cancel();
        return super.exit();
    }

    /**
     * Clearing both pending choices makes the saved Settings the source for the radio selections
     * and for the field updates called after them.
     */
    private void updateCard() {
        newHourFormat = null;
        newDateFormatChoice = null;

        if (Settings.getHourFormatChoice() == HourFormat.H12) {
            button12Hours.setSelected(true);
        } else {
            button24Hours.setSelected(true);
        }

        if (Settings.getDateFormatStyleChoice() == DateFormat.SHORT) {
            buttonShortDate.setSelected(true);
        } else if (Settings.getDateFormatStyleChoice() == DateFormat.MEDIUM) {
            buttonMediumDate.setSelected(true);
        } else {
            buttonLongDate.setSelected(true);
        }

        updateTimeFields();
        updateDatePickerTextField();
        updateDateFormatButtons();
    }

    /**
     * Each date-style button is labelled with the chosen date rendered in its own style, so the
     * options show what the date will look like; the DatePickerListener calls this again whenever
     * the date changes.
     */
    private void updateDateFormatButtons() {
        buttonShortDate.setText(DateFormat.getDateInstance(DateFormat.SHORT, Settings.getLanguage().getLocale()).
                format(date.getTime()));
        buttonMediumDate.setText(
                DateFormat.getDateInstance(DateFormat.MEDIUM, Settings.getLanguage().getLocale()).
                format(date.getTime()));
        buttonLongDate.setText(
                DateFormat.getDateInstance(DateFormat.LONG, Settings.getLanguage().getLocale()).
                format(date.getTime()));
    }

    /**
     * A pending date style from the radio buttons wins over the saved one, so the field previews a
     * choice before it is applied.
     */
    private void updateDatePickerTextField() {
        int i;

        if (newDateFormatChoice != null) {
            i = newDateFormatChoice;
        } else {
            i = Settings.getDateFormatStyleChoice();
        }

        DateFormat df = DateFormat.getDateInstance(i, locale);
        datePickerTextField.setText(df.format(date.getTime()));
    }

    protected void initComponents() {

        // The apply-and-restart controls come from the superclass and supply restartNowButton,
        // which the constructor disables right after this method returns.
        super.createApplyAndRestartButton(textResource);

        datePicker = new JXDatePicker(new Date());
        hourField = new JTextField();
        minuteField = new JTextField();
        secondField = new JTextField();
        button24Hours = new JRadioButton();
        button12Hours = new JRadioButton();
        buttonLongDate = new JRadioButton();
        buttonMediumDate = new JRadioButton();
        buttonShortDate = new JRadioButton();
        ampmLabel = new JLabel();
        datePickerTextField = new JTextField();

        ButtonGroup timeFormatBG = new ButtonGroup();
        timeFormatBG.add(button24Hours);
        timeFormatBG.add(button12Hours);

        ButtonGroup dateFormatBG = new ButtonGroup();
        dateFormatBG.add(buttonLongDate);
        dateFormatBG.add(buttonMediumDate);
        dateFormatBG.add(buttonShortDate);

        // The picker stays disabled and has zero width; it is opened through datePickerTextField's
        // mouse listener, which toggles its popup, and its date selection reaches
        // DatePickerListener.
        datePicker.setEnabled(false);
        datePicker.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD));
        datePicker.setMaximumSize(new Dimension(0, 28));
        datePicker.setMinimumSize(new Dimension(0, 28));
        datePicker.setName("DatePickerDropDown");
        datePicker.setPreferredSize(new Dimension(0, 28));
        datePicker.addActionListener(new DatePickerListener());

        hourPlus = createIncreaseButton(new TimeOffsetListener(Calendar.HOUR_OF_DAY, 1));
        hourMinus = createDecreaseButton(new TimeOffsetListener(Calendar.HOUR_OF_DAY, -1));

        hourField.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.VERY_LARGE));
        hourField.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder texts in this method are replaced by updateClock, updateCard and
        // updateDatePickerTextField once the panel is entered.
        hourField.setText("14");
        hourField.setPreferredSize(null);

        minutePlus = createIncreaseButton(new TimeOffsetListener(Calendar.MINUTE, 1));
        minuteMinus = createDecreaseButton(new TimeOffsetListener(Calendar.MINUTE, -1));

        minuteField.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.VERY_LARGE));
        minuteField.setHorizontalAlignment(SwingConstants.CENTER);
        minuteField.setText("00");
        minuteField.setPreferredSize(null);

        secondField.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.VERY_LARGE));
        secondField.setHorizontalAlignment(SwingConstants.CENTER);
        secondField.setText("00");
        secondField.setPreferredSize(null);

        secondPlus = createIncreaseButton(new TimeOffsetListener(Calendar.SECOND, 1));
        secondMinus = createDecreaseButton(new TimeOffsetListener(Calendar.SECOND, -1));

        button24Hours.setText(textResource._24hour());
        button24Hours.setMaximumSize(new Dimension(180, 22));
        button24Hours.setPreferredSize(new Dimension(120, 22));
        button24Hours.addActionListener(new HourFormatListener(HourFormat.H24));

        button12Hours.setText(textResource._12hour());
        button12Hours.setMaximumSize(new Dimension(180, 22));
        button12Hours.setPreferredSize(new Dimension(120, 22));
        button12Hours.addActionListener(new HourFormatListener(HourFormat.H12));

        buttonLongDate.setText("28 December 2012"); // NOI18N
        buttonLongDate.addActionListener(new DateFormatListener(DateFormat.LONG));

        buttonMediumDate.setText("28 Dec 2012");
        buttonMediumDate.addActionListener(new DateFormatListener(DateFormat.MEDIUM));

        buttonShortDate.setText("28/12/2012");
        buttonShortDate.addActionListener(new DateFormatListener(DateFormat.SHORT));

        ampmLabel.setText("PM");
        ampmLabel.setPreferredSize(new Dimension(40, 40));

        datePickerTextField.setHorizontalAlignment(SwingConstants.CENTER);
        datePickerTextField.setText("28 December 2012");
        datePickerTextField.setPreferredSize(new java.awt.Dimension(137, 28));
        datePickerTextField.addMouseListener(new DatePickerFieldListener());
    }

    private AbstractButton createIncreaseButton(MouseListener listener) {

        return createButton("+", listener);
    }

    private AbstractButton createDecreaseButton(MouseListener listener) {

        return createButton("-", listener);
    }

    /**
     * Uses a mouse listener rather than an action listener, so TimeOffsetListener sees both press
     * and release and can repeat while the button is held.
     */
    private AbstractButton createButton(String text, MouseListener listener) {
        AbstractButton result = new JButton();

        result.setFont(fontFactory.getRelativeFont(URFontFactory.Style.BOLD, URFontFactory.Size.VERY_LARGE));
        result.setText(text);
        result.setPreferredSize(null);
        result.addMouseListener(listener);

        return result;
    }

    // do not offer a restart if the selected changes are already in force
    private void updateRestartButton() {
        // Enabled only while isRestartRequired reports a pending format, time or date change.
        restartNowButton.setEnabled(isRestartRequired());
    }

    /**
     * The time is computed at apply time, so a pending offset is added to the current moment, not
     * to the moment the buttons were pressed.
     */
    protected void applySettingsPerformed() {

        // only apply selected settings if they are different to current
        if (newHourFormat != null && Settings.getHourFormatChoice() != newHourFormat) {
            Settings.setHourFormat(newHourFormat);
        }
        if (newDateFormatChoice != null && Settings.getDateFormatStyleChoice() != newDateFormatChoice) {
            Settings.setDateFormatStyleChoice(newDateFormatChoice);
        }
        if (isTimeAdjusted() || isDateAdjusted()) {
            setTime(getAdjustedTime());
        }

        Settings.saveSettings();
    }

    /**
     * Mirrors the conditions in applySettingsPerformed, so the restart button is enabled exactly
     * when applying would change something.
     */
    private boolean isRestartRequired() {
        return ((newHourFormat != null && Settings.getHourFormatChoice() != newHourFormat)
                || (newDateFormatChoice != null && Settings.getDateFormatStyleChoice() != newDateFormatChoice)
                || isTimeAdjusted() || isDateAdjusted());
    }

    private boolean isTimeAdjusted() {
        return timeOffset.get(Calendar.HOUR_OF_DAY) != 0
                || timeOffset.get(Calendar.MINUTE) != 0
                || timeOffset.get(Calendar.SECOND) != 0;
    }

    /**
     * Compares against today's date at call time, so a picked date equal to today counts as
     * unchanged.
     */
    private boolean isDateAdjusted() {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        return date.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                || date.get(Calendar.MONTH) != now.get(Calendar.MONTH)
                || date.get(Calendar.DAY_OF_MONTH) != now.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * One press applies the step once at once, then again every 100 ms after 400 ms while held.
     * Example: holding for one second gives the first step plus repeats at 400, 500 ... 1000 ms,
     * eight steps in all.
     */
    private class TimeOffsetListener extends MouseAdapter {

        static final int LONG_PRESS_DELAY = 400; // ms
        static final int REPEAT_RATE = 100; // ms
        private final int field;
        private final int amount;
        private Timer longPress;

        public TimeOffsetListener(int field, int amount) {
            this.field = field;
            this.amount = amount;
        }

        @Override
        public void mousePressed(MouseEvent e) {
            update();
            // A new repeat timer is created on every press, and mouseReleased cancels only the one
            // stored here.
            longPress = new Timer();
            longPress.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    // Each repeated step is handed to SwingUtil.invokeLater, so the offset and the
                    // clock fields are changed from the same place as the other UI updates.
                    SwingUtil.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            update();
                        }
                    });
                }
            }, LONG_PRESS_DELAY, REPEAT_RATE);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            longPress.cancel();
        }

        private void update() {

            timeOffset.add(field, amount);
            updateClock();
            updateRestartButton();
        }
    }

    private class HourFormatListener implements ActionListener {

        private final HourFormat hourFormat;

        public HourFormatListener(HourFormat hourFormat) {
            this.hourFormat = hourFormat;
        }

        /**
         * Only the pending choice changes; Settings is written in applySettingsPerformed.
         */
        public void actionPerformed(ActionEvent evt) {
            newHourFormat = hourFormat;
            updateTimeFields();
            updateRestartButton();
        }
    }

    private class DateFormatListener implements ActionListener {

        private final int dateFormat;

        public DateFormatListener(int dateFormat) {
            this.dateFormat = dateFormat;
        }

        public void actionPerformed(ActionEvent evt) {
            newDateFormatChoice = dateFormat;
            updateDatePickerTextField();
            updateRestartButton();
        }
    }

    private class DatePickerListener implements ActionListener {

        /**
         * Copies the picked date into the date calendar, then refreshes the format labels, the
         * date field and the restart button, in that order.
         */
        public void actionPerformed(ActionEvent evt) {
            date.setTime(datePicker.getDate());
            updateDateFormatButtons();
            updateDatePickerTextField();
            updateRestartButton();
        }
    }

    private class DatePickerFieldListener extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent evt) {
            ((BasicDatePickerUI) datePicker.getUI()).toggleShowPopup();
        }
    }

    /**
     * Public so that the LayoutStrategy can place these components; they are assigned in
     * initComponents.
     */
    public JXDatePicker datePicker;
    public JLabel ampmLabel;
    public JRadioButton button12Hours;
    public JRadioButton button24Hours;
    public JRadioButton buttonLongDate;
    public JRadioButton buttonMediumDate;
    public AbstractButton hourMinus;
    public AbstractButton hourPlus;
    public JTextField hourField;
    public AbstractButton minuteMinus;
    public AbstractButton minutePlus;
    public JTextField minuteField;
    public JRadioButton buttonShortDate;
    public AbstractButton secondMinus;
    public AbstractButton secondPlus;
    public JTextField secondField;
    public JTextField datePickerTextField;

    /**
     * Receives the fully built panel at the end of the constructor and is responsible for adding
     * its components and restart panel to it.
     */
    public static interface LayoutStrategy {

        void applyLayoutTo(SetTimePanel card);

    }

}
