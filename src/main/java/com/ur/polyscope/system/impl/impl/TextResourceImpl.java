/*
 * Supplies user-interface text for the system screens by looking up keys in a localized resource
 * bundle whose base name is i18n/text, loaded with a UTF8Control. The public constructors load two
 * bundles, one for the requested locale and one for Locale.ROOT. Every text accessor reads only
 * the locale bundle; the root bundle is used only when getDefaultLocale builds a second instance
 * around it. Each text accessor catches any exception from its lookup and returns the key wrapped
 * in exclamation marks, so missing text shows on screen instead of failing. Accessors such as
 * UpdatingJointFirmwareWithAttempt and networkStatus fill {name} placeholders in the fetched
 * template using regular-expression replacement.
 */
package com.ur.polyscope.system.impl.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.polyscope.system.impl.TextResource;
import com.ur.polyscope.system.impl.network.NetworkPresenter;
import com.ur.util.IterableEnumerationWrapper;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

import javax.inject.Inject;

/**
 * The fields are assigned only in the constructors, so an instance's lookups stay bound to the
 * bundles chosen when it was built. Showing text in another locale needs a new instance.
 */
public class TextResourceImpl implements TextResource {

    /**
     * Keeps everything after the last "resources/" in the source path. lastIndexOf finds where
     * that 10-character marker starts, and adding 10 skips past it, which leaves the base name
     * "i18n/text". getBundle then looks the bundle up by that base name, not by the absolute path.
     */
    private final String fileName = "/home/docker/polyscope-system-impl/src/main/resources/i18n/text".substring("/home/docker/polyscope-system-impl/src/main/resources/i18n/text".lastIndexOf("resources/")+10);
    /**
     * Bundle for the requested locale. Every text accessor, get, contains and getKeys read from
     * it. Through getBundle's usual parent chain, a key absent from a language-specific file can
     * still be found in a more general one.
     */
    private ResourceBundle resource;
    /**
     * Root-locale bundle. No accessor reads it directly; it is only handed on by getDefaultLocale.
     */
    private ResourceBundle defaultResource;
    
    /**
     * Injection entry point. It asks the provider for the locale once and delegates, so later
     * changes in the provider do not reach this instance.
     */
    @Inject
    public TextResourceImpl(LocaleProvider provider) {
        this(provider.getLocale());
    }
    
    /**
     * Loads the root bundle before the localized one. getBundle throws MissingResourceException
     * when no bundle exists for the base name, and NullPointerException for a null locale. Neither
     * is caught here, so construction fails instead of producing an object with no text.
     */
    public TextResourceImpl(Locale locale) {
        defaultResource = ResourceBundle.getBundle(fileName, Locale.ROOT, new UTF8Control());
        // Each getBundle call gets its own UTF8Control instance, which is the
        // ResourceBundle.Control that decides how the bundle files are found and read for this
        // locale.
        resource = ResourceBundle.getBundle(fileName, locale, new UTF8Control());
    }
    
    /**
     * Wraps an existing bundle as both fields, so the new instance answers every lookup from that
     * one bundle. No file is read, and calling getDefaultLocale on the result hands back the same
     * bundle again.
     */
    private TextResourceImpl(ResourceBundle defaultBundle) {
        defaultResource = defaultBundle;
        resource = defaultBundle;
    }
  
    /**
     * Pattern shared by every plain accessor below. It calls getString on the locale bundle. On
     * any exception, including MissingResourceException for an absent key and ClassCastException
     * for a non-string value, it returns the key between exclamation marks, here
     * "!firmwareUpdateFailureTitle!". Callers never receive null or an exception.
     */
    @Override
    public String firmwareUpdateFailureTitle() { 
        try{
            return resource.getString("firmwareUpdateFailureTitle");
        }catch(Exception e){
            return "!firmwareUpdateFailureTitle!";
        }
    }

    @Override
    public String firmwareUpdateFailureExplanation() { 
        try{
            return resource.getString("firmwareUpdateFailureExplanation");
        }catch(Exception e){
            return "!firmwareUpdateFailureExplanation!";
        }
    }

    @Override
    public String firmwareUpdateFailureSuggestion() { 
        try{
            return resource.getString("firmwareUpdateFailureSuggestion");
        }catch(Exception e){
            return "!firmwareUpdateFailureSuggestion!";
        }
    }

    @Override
    public String firmwareUpdateSuccessMessage() { 
        try{
            return resource.getString("firmwareUpdateSuccessMessage");
        }catch(Exception e){
            return "!firmwareUpdateSuccessMessage!";
        }
    }

    /**
     * The key keeps the capital U used by the method name. Keys are case-sensitive, so the bundle
     * entry must be spelled exactly "UpdatingJointFirmware".
     */
    @Override
    public String UpdatingJointFirmware() { 
        try{
            return resource.getString("UpdatingJointFirmware");
        }catch(Exception e){
            return "!UpdatingJointFirmware!";
        }
    }

    /**
     * Fills two integer placeholders. For example, the template "Attempt {attempt:int} of
     * {maxAttempts:int}" with attempt 2 and maxAttempts 5 gives "Attempt 2 of 5". Every occurrence
     * of each placeholder is replaced. A template that lacks one placeholder is returned with only
     * the other filled.
     */
    @Override
    public String UpdatingJointFirmwareWithAttempt(int attempt, int maxAttempts) { 
        try{
                 String result = resource.getString("UpdatingJointFirmwareWithAttempt");
                 // The braces and colon are escaped because replaceAll treats its first argument
                 // as a regular expression. The decimal text of an int holds no '$' or '\', so it
                 // is inserted literally.
                 result = result.replaceAll("\\{attempt\\:int\\}", ""+attempt);
                 // Runs on the output of the attempt replacement, but digits can never form the
                 // maxAttempts placeholder, so the order of the two steps does not change the
                 // result.
                 result = result.replaceAll("\\{maxAttempts\\:int\\}", ""+maxAttempts);
                 return result;
        }catch(Exception e){
            // Reached when the template lookup fails; the integer substitutions themselves do not
            // throw.
            return "!UpdatingJointFirmwareWithAttempt!";
        }
    }

    /**
     * Here the bundle key "File_not_found" differs from the method name. The fallback echoes the
     * key, so a missing entry shows "!File_not_found!", not the method name.
     */
    @Override
    public String fileNotFound() { 
        try{
            return resource.getString("File_not_found");
        }catch(Exception e){
            return "!File_not_found!";
        }
    }

    @Override
    public String applySettings() { 
        try{
            return resource.getString("Apply_settings");
        }catch(Exception e){
            return "!Apply_settings!";
        }
    }

    @Override
    public String selectYourNetworkMethod() { 
        try{
            return resource.getString("selectYourNetworkMethod");
        }catch(Exception e){
            return "!selectYourNetworkMethod!";
        }
    }

    @Override
    public String networkDetailedSettings() { 
        try{
            return resource.getString("Network_detailed_settings");
        }catch(Exception e){
            return "!Network_detailed_settings!";
        }
    }

    @Override
    public String ipAddress() { 
        try{
            return resource.getString("IP_address");
        }catch(Exception e){
            return "!IP_address!";
        }
    }

    @Override
    public String subnetMask() { 
        try{
            return resource.getString("Subnet_mask");
        }catch(Exception e){
            return "!Subnet_mask!";
        }
    }

    @Override
    public String defaultGateway() { 
        try{
            return resource.getString("Default_gateway");
        }catch(Exception e){
            return "!Default_gateway!";
        }
    }

    @Override
    public String preferredDnsServer() { 
        try{
            return resource.getString("Preferred_DNS_server");
        }catch(Exception e){
            return "!Preferred_DNS_server!";
        }
    }

    @Override
    public String alternativeDnsServer() { 
        try{
            return resource.getString("Alternative_DNS_server");
        }catch(Exception e){
            return "!Alternative_DNS_server!";
        }
    }

    @Override
    public String DHCP() { 
        try{
            return resource.getString("DHCP");
        }catch(Exception e){
            return "!DHCP!";
        }
    }

    @Override
    public String hostname() { 
        try{
            return resource.getString("hostname");
        }catch(Exception e){
            return "!hostname!";
        }
    }

    /**
     * Builds a sentence from two lookups: the "networkStatus" template, and a second entry keyed
     * by the enum constant's name(). If the template holds the placeholder and the constant's name
     * maps to "Connected", the placeholder is replaced by "Connected" and the rest of the template
     * is kept.
     */
    @Override
    public String networkStatus(Enum<NetworkPresenter.NetworkViewModel.NetStatus> networkStatus) { 
        try{
                 String result = resource.getString("networkStatus");
                 // The placeholder spells the enum type in full. Its '.' characters are unescaped
                 // regex wildcards, which also match the literal dots. '<' and '>' have no special
                 // meaning in the pattern. The translated status word from the second lookup is
                 // the replacement text.
                 result = result.replaceAll("\\{networkStatus\\:Enum<com.ur.polyscope.system.impl.network.NetworkPresenter.NetworkViewModel.NetStatus>\\}", resource.getString(networkStatus.name()));
                 return result;
        }catch(Exception e){
            // A null networkStatus throws NullPointerException at name(), and a missing status key
            // throws MissingResourceException. Both land here, so the caller gets the placeholder
            // for the whole sentence, never a partly filled one.
            return "!networkStatus!";
        }
    }

    /**
     * networkStatus looks up status words by the enum constant's name(). When that name is
     * "DISABLED", this same entry supplies both this accessor's text and the word inserted into
     * that sentence.
     */
    @Override
    public String DISABLED() { 
        try{
            return resource.getString("DISABLED");
        }catch(Exception e){
            return "!DISABLED!";
        }
    }

    @Override
    public String DISCONNECTED() { 
        try{
            return resource.getString("DISCONNECTED");
        }catch(Exception e){
            return "!DISCONNECTED!";
        }
    }

    @Override
    public String CONNECTED() { 
        try{
            return resource.getString("CONNECTED");
        }catch(Exception e){
            return "!CONNECTED!";
        }
    }

    @Override
    public String staticAddress() { 
        try{
            return resource.getString("Static_Address");
        }catch(Exception e){
            return "!Static_Address!";
        }
    }

    @Override
    public String disabledNetwork() { 
        try{
            return resource.getString("Disabled_network");
        }catch(Exception e){
            return "!Disabled_network!";
        }
    }

    @Override
    public String networkConnected() { 
        try{
            return resource.getString("networkConnected");
        }catch(Exception e){
            return "!networkConnected!";
        }
    }

    @Override
    public String networkNotConnected() { 
        try{
            return resource.getString("networkNotConnected");
        }catch(Exception e){
            return "!networkNotConnected!";
        }
    }

    @Override
    public String setupNetwork() { 
        try{
            // The key mixes case as "Setup_NETWORK". Lookups are exact, so an entry spelled any
            // other way falls through to the placeholder.
            return resource.getString("Setup_NETWORK");
        }catch(Exception e){
            return "!Setup_NETWORK!";
        }
    }

    @Override
    public String CANCEL() { 
        try{
            return resource.getString("CANCEL");
        }catch(Exception e){
            return "!CANCEL!";
        }
    }

    @Override
    public String touchCalibrateOkAndRestart() { 
        try{
            // Keys in this touch-calibration group are upper case with underscores, while the
            // method names are camel case. A missing entry therefore shows the upper-case key
            // form.
            return resource.getString("TOUCH_CALIBRATE_OK_AND_RESTART");
        }catch(Exception e){
            return "!TOUCH_CALIBRATE_OK_AND_RESTART!";
        }
    }

    @Override
    public String touchCalibratePointPrecisely() { 
        try{
            return resource.getString("TOUCH_CALIBRATE_POINT_PRECISELY");
        }catch(Exception e){
            return "!TOUCH_CALIBRATE_POINT_PRECISELY!";
        }
    }

    @Override
    public String touchCalibrateSteadyMessage() { 
        try{
            return resource.getString("TOUCH_CALIBRATE_STEADY_MESSAGE");
        }catch(Exception e){
            return "!TOUCH_CALIBRATE_STEADY_MESSAGE!";
        }
    }

    @Override
    public String touchCalibrateTooFarAway() { 
        try{
            return resource.getString("TOUCH_CALIBRATE_TOO_FAR_AWAY");
        }catch(Exception e){
            return "!TOUCH_CALIBRATE_TOO_FAR_AWAY!";
        }
    }

    @Override
    public String OK() { 
        try{
            return resource.getString("OK");
        }catch(Exception e){
            return "!OK!";
        }
    }

    @Override
    public String applyAndRestart() { 
        try{
            return resource.getString("applyAndRestart");
        }catch(Exception e){
            return "!applyAndRestart!";
        }
    }

    @Override
    public String restartNow() { 
        try{
            return resource.getString("restartNow");
        }catch(Exception e){
            return "!restartNow!";
        }
    }

    @Override
    public String Message() { 
        try{
            return resource.getString("Message");
        }catch(Exception e){
            return "!Message!";
        }
    }

    @Override
    public String youAllreadyHaveThisVersionInstalled() { 
        try{
            return resource.getString("You_allready_have_this_version_installed");
        }catch(Exception e){
            return "!You_allready_have_this_version_installed!";
        }
    }

    /**
     * Fills {newVersion} and {currentVersion}. The ""+ prefix turns a null argument into the text
     * "null" instead of throwing. For example, "Cannot go from {currentVersion} to {newVersion}"
     * with newVersion "5.1" and currentVersion "3.0" becomes "Cannot go from 3.0 to 5.1".
     */
    @Override
    public String updateVersionIsNotCompatibleWithCurrentVersion(String newVersion, String currentVersion) { 
        try{
                 String result = resource.getString("updateVersionIsNotCompatibleWithCurrentVersion");
                 result = result.replaceAll("\\{newVersion\\}", ""+newVersion);
                 // Runs on the output of the previous step. The order matters only if newVersion
                 // itself contains the text "{currentVersion}", which this step would then also
                 // fill.
                 result = result.replaceAll("\\{currentVersion\\}", ""+currentVersion);
                 return result;
        }catch(Exception e){
            // Reached on any failure in the lookup or in the substitutions, so no partly filled
            // text is returned.
            return "!updateVersionIsNotCompatibleWithCurrentVersion!";
        }
    }

    @Override
    public String confirmDowngradeTitle() { 
        try{
            return resource.getString("confirmDowngradeTitle");
        }catch(Exception e){
            return "!confirmDowngradeTitle!";
        }
    }

    @Override
    public String confirmDowngradeExplanation() { 
        try{
            return resource.getString("confirmDowngradeExplanation");
        }catch(Exception e){
            return "!confirmDowngradeExplanation!";
        }
    }

    @Override
    public String confirmDowngradeAction() { 
        try{
            return resource.getString("confirmDowngradeAction");
        }catch(Exception e){
            return "!confirmDowngradeAction!";
        }
    }

    @Override
    public String confirmUpdateTitle() { 
        try{
            return resource.getString("confirmUpdateTitle");
        }catch(Exception e){
            return "!confirmUpdateTitle!";
        }
    }

    @Override
    public String confirmUpdateExplanation() { 
        try{
            return resource.getString("confirmUpdateExplanation");
        }catch(Exception e){
            return "!confirmUpdateExplanation!";
        }
    }

    @Override
    public String confirmUpdateExplanationWithBackup() { 
        try{
            return resource.getString("confirmUpdateExplanationWithBackup");
        }catch(Exception e){
            return "!confirmUpdateExplanationWithBackup!";
        }
    }

    @Override
    public String confirmUpdateAction() { 
        try{
            return resource.getString("confirmUpdateAction");
        }catch(Exception e){
            return "!confirmUpdateAction!";
        }
    }

    /**
     * Example: the template "Could not unpack {fileName}" with "update.zip" gives "Could not
     * unpack update.zip".
     */
    @Override
    public String failedToUnpackUpdate(String fileName) { 
        try{
                 String result = resource.getString("failedToUnpackUpdate");
                 // A null name becomes "null"; '$' or '\' in the name is taken literally.
                 result = result.replaceAll("\\{fileName\\}", Matcher.quoteReplacement(""+fileName));
                 return result;
        }catch(Exception e){
            return "!failedToUnpackUpdate!";
        }
    }

    @Override
    public String performSearch() { 
        try{
            return resource.getString("performSearch");
        }catch(Exception e){
            return "!performSearch!";
        }
    }

    @Override
    public String performUpdate() { 
        try{
            return resource.getString("performUpdate");
        }catch(Exception e){
            return "!performUpdate!";
        }
    }

    @Override
    public String searchingForIndexDataOnUsbDevice() { 
        try{
            return resource.getString("Searching_for_index_data_on_USB_device");
        }catch(Exception e){
            return "!Searching_for_index_data_on_USB_device!";
        }
    }

    @Override
    public String foundIndexDataOnUsbDevice() { 
        try{
            return resource.getString("Found_index_data_on_USB_device");
        }catch(Exception e){
            return "!Found_index_data_on_USB_device!";
        }
    }

    @Override
    public String noValidUpdatesFound() { 
        try{
            return resource.getString("No_valid_updates_found");
        }catch(Exception e){
            return "!No_valid_updates_found!";
        }
    }

    @Override
    public String valueIsNotValid() { 
        try{
            return resource.getString("Value_is_not_valid");
        }catch(Exception e){
            return "!Value_is_not_valid!";
        }
    }

    @Override
    public String updateRobotSoftware() { 
        try{
            return resource.getString("Update_robot_software");
        }catch(Exception e){
            return "!Update_robot_software!";
        }
    }

    @Override
    public String search() { 
        try{
            return resource.getString("search");
        }catch(Exception e){
            return "!search!";
        }
    }

    @Override
    public String Update() { 
        try{
            return resource.getString("Update");
        }catch(Exception e){
            return "!Update!";
        }
    }

    @Override
    public String Description() { 
        try{
            return resource.getString("Description");
        }catch(Exception e){
            return "!Description!";
        }
    }

    @Override
    public String UpdateRobotSoftwareExplanation() { 
        try{
            return resource.getString("UpdateRobotSoftwareExplanation");
        }catch(Exception e){
            return "!UpdateRobotSoftwareExplanation!";
        }
    }

    @Override
    public String optionPowerOffTitle() { 
        try{
            return resource.getString("optionPowerOffTitle");
        }catch(Exception e){
            return "!optionPowerOffTitle!";
        }
    }

    @Override
    public String optionPowerOffExplanation() { 
        try{
            return resource.getString("optionPowerOffExplanation");
        }catch(Exception e){
            return "!optionPowerOffExplanation!";
        }
    }

    @Override
    public String optionShutdown() { 
        try{
            return resource.getString("optionShutdown");
        }catch(Exception e){
            return "!optionShutdown!";
        }
    }

    @Override
    public String optionRestart() { 
        try{
            return resource.getString("optionRestart");
        }catch(Exception e){
            return "!optionRestart!";
        }
    }

    @Override
    public String shutdownRobot() { 
        try{
            return resource.getString("shutdownRobot");
        }catch(Exception e){
            return "!shutdownRobot!";
        }
    }

    @Override
    public String softwareUpdate() { 
        try{
            return resource.getString("softwareUpdate");
        }catch(Exception e){
            return "!softwareUpdate!";
        }
    }

    @Override
    public String touchScreen() { 
        try{
            return resource.getString("touchScreen");
        }catch(Exception e){
            return "!touchScreen!";
        }
    }

    @Override
    public String restartTheGuiForLanguageSettingsToTakeEffect() { 
        try{
            return resource.getString("restartTheGuiForLanguageSettingsToTakeEffect");
        }catch(Exception e){
            return "!restartTheGuiForLanguageSettingsToTakeEffect!";
        }
    }

    @Override
    public String languageSelect() { 
        try{
            return resource.getString("languageSelect");
        }catch(Exception e){
            return "!languageSelect!";
        }
    }

    @Override
    public String setupUnitsTitle() { 
        try{
            return resource.getString("setupUnitsTitle");
        }catch(Exception e){
            return "!setupUnitsTitle!";
        }
    }

    @Override
    public String metric() { 
        try{
            return resource.getString("metric");
        }catch(Exception e){
            return "!metric!";
        }
    }

    @Override
    public String imperial() { 
        try{
            return resource.getString("imperial");
        }catch(Exception e){
            return "!imperial!";
        }
    }

    @Override
    public String metricUnits() { 
        try{
            return resource.getString("metricUnits");
        }catch(Exception e){
            return "!metricUnits!";
        }
    }

    @Override
    public String usUnits() { 
        try{
            return resource.getString("usUnits");
        }catch(Exception e){
            return "!usUnits!";
        }
    }

    @Override
    public String languageSelectTitle() { 
        try{
            return resource.getString("languageSelectTitle");
        }catch(Exception e){
            return "!languageSelectTitle!";
        }
    }

    @Override
    public String selectUnit() { 
        try{
            return resource.getString("selectUnit");
        }catch(Exception e){
            return "!selectUnit!";
        }
    }

    @Override
    public String systemLanguage() { 
        try{
            return resource.getString("systemLanguage");
        }catch(Exception e){
            return "!systemLanguage!";
        }
    }

    @Override
    public String keyboardLanguage() { 
        try{
            return resource.getString("keyboardLanguage");
        }catch(Exception e){
            return "!keyboardLanguage!";
        }
    }

    @Override
    public String setupTime() { 
        try{
            return resource.getString("setupTime");
        }catch(Exception e){
            return "!setupTime!";
        }
    }

    @Override
    public String setupDate() { 
        try{
            return resource.getString("setupDate");
        }catch(Exception e){
            return "!setupDate!";
        }
    }

    @Override
    public String pleaseSelectTheTime() { 
        try{
            return resource.getString("pleaseSelectTheTime");
        }catch(Exception e){
            return "!pleaseSelectTheTime!";
        }
    }

    /**
     * The method name starts with an underscore because a Java identifier cannot begin with a
     * digit. The key uses a capital H, as "_24Hour", while the method name uses a lower-case h.
     */
    @Override
    public String _24hour() { 
        try{
            return resource.getString("_24Hour");
        }catch(Exception e){
            return "!_24Hour!";
        }
    }

    /**
     * Same naming as _24hour. The key "_12Hour" differs in case from the method name, and a
     * missing entry shows the key form.
     */
    @Override
    public String _12hour() { 
        try{
            return resource.getString("_12Hour");
        }catch(Exception e){
            return "!_12Hour!";
        }
    }

    @Override
    public String selectCurrentTime() { 
        try{
            return resource.getString("selectCurrentTime");
        }catch(Exception e){
            return "!selectCurrentTime!";
        }
    }

    @Override
    public String timeFormat() { 
        try{
            return resource.getString("timeFormat");
        }catch(Exception e){
            return "!timeFormat!";
        }
    }

    @Override
    public String dateFormat() { 
        try{
            return resource.getString("dateFormat");
        }catch(Exception e){
            return "!dateFormat!";
        }
    }

    @Override
    public String setTime() { 
        try{
            return resource.getString("setTime");
        }catch(Exception e){
            return "!setTime!";
        }
    }

    @Override
    public String setDate() { 
        try{
            return resource.getString("setDate");
        }catch(Exception e){
            return "!setDate!";
        }
    }

    @Override
    public String selectCurrentDate() { 
        try{
            return resource.getString("selectCurrentDate");
        }catch(Exception e){
            return "!selectCurrentDate!";
        }
    }

    @Override
    public String pleaseSelectTodaysDate() { 
        try{
            return resource.getString("pleaseSelectTodaysDate");
        }catch(Exception e){
            return "!pleaseSelectTodaysDate!";
        }
    }

    /**
     * Each backup and restore string below is a plain lookup. The step numbering in keys such as
     * backupStep1SelectLocation and backupStep2StartBackup lives only in the key names and the
     * bundle text, not in code.
     */
    @Override
    public String backupRestore() { 
        try{
            return resource.getString("backupRestore");
        }catch(Exception e){
            return "!backupRestore!";
        }
    }

    @Override
    public String systemBackupHeadline() { 
        try{
            return resource.getString("systemBackupHeadline");
        }catch(Exception e){
            return "!systemBackupHeadline!";
        }
    }

    @Override
    public String backupEntireSystem() { 
        try{
            return resource.getString("backupEntireSystem");
        }catch(Exception e){
            return "!backupEntireSystem!";
        }
    }

    @Override
    public String backupRequireExternalUSB() { 
        try{
            return resource.getString("backupRequireExternalUSB");
        }catch(Exception e){
            return "!backupRequireExternalUSB!";
        }
    }

    @Override
    public String backupStep1SelectLocation() { 
        try{
            return resource.getString("backupStep1SelectLocation");
        }catch(Exception e){
            return "!backupStep1SelectLocation!";
        }
    }

    @Override
    public String backupStep2StartBackup() { 
        try{
            return resource.getString("backupStep2StartBackup");
        }catch(Exception e){
            return "!backupStep2StartBackup!";
        }
    }

    @Override
    public String restoreSystemHeadline() { 
        try{
            return resource.getString("restoreSystemHeadline");
        }catch(Exception e){
            return "!restoreSystemHeadline!";
        }
    }

    @Override
    public String restoreIfYouHave() { 
        try{
            return resource.getString("restoreIfYouHave");
        }catch(Exception e){
            return "!restoreIfYouHave!";
        }
    }

    @Override
    public String restoreBeAware() { 
        try{
            return resource.getString("restoreBeAware");
        }catch(Exception e){
            return "!restoreBeAware!";
        }
    }

    @Override
    public String restoreStep1Location() { 
        try{
            return resource.getString("restoreStep1Location");
        }catch(Exception e){
            return "!restoreStep1Location!";
        }
    }

    @Override
    public String restoreStep2Restore() { 
        try{
            return resource.getString("restoreStep2Restore");
        }catch(Exception e){
            return "!restoreStep2Restore!";
        }
    }

    @Override
    public String selectLocation() { 
        try{
            return resource.getString("selectLocation");
        }catch(Exception e){
            return "!selectLocation!";
        }
    }

    @Override
    public String changeLocation() { 
        try{
            return resource.getString("changeLocation");
        }catch(Exception e){
            return "!changeLocation!";
        }
    }

    @Override
    public String selectFile() { 
        try{
            return resource.getString("selectFile");
        }catch(Exception e){
            return "!selectFile!";
        }
    }

    @Override
    public String startBackup() { 
        try{
            return resource.getString("startBackup");
        }catch(Exception e){
            return "!startBackup!";
        }
    }

    @Override
    public String restore() { 
        try{
            return resource.getString("restore");
        }catch(Exception e){
            return "!restore!";
        }
    }

    /**
     * Returns the translation stored under the key "empty", not an empty string. A missing entry
     * yields "!empty!".
     */
    @Override
    public String empty() { 
        try{
            return resource.getString("empty");
        }catch(Exception e){
            return "!empty!";
        }
    }

    @Override
    public String backupFiles() { 
        try{
            return resource.getString("backupFiles");
        }catch(Exception e){
            return "!backupFiles!";
        }
    }

    @Override
    public String chooseDirectoryBeforeStartingBackup() { 
        try{
            return resource.getString("chooseDirectoryBeforeStartingBackup");
        }catch(Exception e){
            return "!chooseDirectoryBeforeStartingBackup!";
        }
    }

    @Override
    public String chooseDirectory() { 
        try{
            return resource.getString("chooseDirectory");
        }catch(Exception e){
            return "!chooseDirectory!";
        }
    }

    @Override
    public String error() { 
        try{
            return resource.getString("error");
        }catch(Exception e){
            return "!error!";
        }
    }

    @Override
    public String backupRequiresAShutdown() { 
        try{
            return resource.getString("backupRequiresAShutdown");
        }catch(Exception e){
            return "!backupRequiresAShutdown!";
        }
    }

    @Override
    public String confirm() { 
        try{
            return resource.getString("confirm");
        }catch(Exception e){
            return "!confirm!";
        }
    }

    @Override
    public String chooseAValidBackupFile() { 
        try{
            return resource.getString("chooseAValidBackupFile");
        }catch(Exception e){
            return "!chooseAValidBackupFile!";
        }
    }

    @Override
    public String chooseAValidBackupFileText() { 
        try{
            return resource.getString("chooseAValidBackupFileText");
        }catch(Exception e){
            return "!chooseAValidBackupFileText!";
        }
    }

    @Override
    public String confirmStartRestoreWarning() { 
        try{
            return resource.getString("confirmStartRestoreWarning");
        }catch(Exception e){
            return "!confirmStartRestoreWarning!";
        }
    }

    @Override
    public String infoBackupDone() { 
        try{
            return resource.getString("infoBackupDone");
        }catch(Exception e){
            return "!infoBackupDone!";
        }
    }

    @Override
    public String infoBackupHaveBeenPerformed() { 
        try{
            return resource.getString("infoBackupHaveBeenPerformed");
        }catch(Exception e){
            return "!infoBackupHaveBeenPerformed!";
        }
    }

    @Override
    public String errorBackupNotDone() { 
        try{
            return resource.getString("errorBackupNotDone");
        }catch(Exception e){
            return "!errorBackupNotDone!";
        }
    }

    @Override
    public String unknownError() { 
        try{
            return resource.getString("unknownError");
        }catch(Exception e){
            return "!unknownError!";
        }
    }

    @Override
    public String updateScriptErrorOccured() { 
        try{
            return resource.getString("updateScriptErrorOccured");
        }catch(Exception e){
            return "!updateScriptErrorOccured!";
        }
    }

    /**
     * Same substitution as failedToUnpackUpdate: one {fileName} placeholder filled with a quoted
     * replacement. With the template "Log written to {fileName}" and "err.log", the result is "Log
     * written to err.log". With a null name it is "Log written to null".
     */
    @Override
    public String errorFileHasBeenCreated(String fileName) { 
        try{
                 String result = resource.getString("errorFileHasBeenCreated");
                 result = result.replaceAll("\\{fileName\\}", Matcher.quoteReplacement(""+fileName));
                 return result;
        }catch(Exception e){
            return "!errorFileHasBeenCreated!";
        }
    }

    /**
     * Free-form lookup by any key, with the same fallback as the named accessors. Unlike them, it
     * performs no placeholder substitution, so templates come back with their {name} tokens
     * intact. A null key makes getString throw NullPointerException, which is caught here and
     * gives "!null!".
     */
    @Override
    @Deprecated
    public String get(String key) {
        try{
            return resource.getString(key);
        }catch(Exception e){
            return "!"+key+"!";
        }
    }

    /**
     * Reports whether the locale bundle or any of its parents holds the key. There is no try here:
     * unlike get, a null key makes containsKey throw NullPointerException to the caller.
     */
    @Override
    public boolean contains(String key) {
        return resource.containsKey(key);
    }

    /**
     * Exposes the locale bundle's keys, including those inherited from parent bundles, as an
     * Iterable by wrapping the Enumeration that getKeys returns.
     */
    @Override
    public Iterable<String> getKeys() {
        return new IterableEnumerationWrapper<>(resource.getKeys());
    }

    /**
     * Returns a new instance over the root bundle that was loaded at construction, built through
     * the private constructor. Its text comes from the base file whatever this instance's locale
     * is. The bundle object is passed on, not reloaded.
     */
    public TextResource getDefaultLocale() { 
        return new TextResourceImpl(defaultResource);
    }

}
