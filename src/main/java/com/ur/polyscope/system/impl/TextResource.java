/*
 * Declares the texts for firmware update, network setup, touch calibration, software update, power
 * off, language, units, time, date and backup and restore screens as methods, each tied to a key
 * string by a @Key annotation. Methods with parameters take values for that text, such as attempt
 * counts, version strings, a name, a status or a file path. get, contains and getKeys carry no
 * annotation. They work with raw key strings, letting callers look up, test and list texts by key.
 */
package com.ur.polyscope.system.impl;

import com.ur.lang.resources.Key;
import com.ur.polyscope.system.impl.network.NetworkPresenter;

public interface TextResource {

  @Key("firmwareUpdateFailureTitle")
  String firmwareUpdateFailureTitle();

  @Key("firmwareUpdateFailureExplanation")
  String firmwareUpdateFailureExplanation();

  @Key("firmwareUpdateFailureSuggestion")
  String firmwareUpdateFailureSuggestion();

  @Key("firmwareUpdateSuccessMessage")
  String firmwareUpdateSuccessMessage();

  @Key("UpdatingJointFirmware")
  String UpdatingJointFirmware();

  /**
   * Takes the current attempt and the total number of attempts, in that order.
   */
  @Key("UpdatingJointFirmwareWithAttempt")
  String UpdatingJointFirmwareWithAttempt(int attempt, int attempts);

  /**
   * The key differs from the method name, so a lookup through get has to use File_not_found, not
   * fileNotFound.
   */
  @Key("File_not_found")
  String fileNotFound();

  @Key("Apply_settings")
  String applySettings();

  @Key("selectYourNetworkMethod")
  String selectYourNetworkMethod();

  @Key("Network_detailed_settings")
  String networkDetailedSettings();

  @Key("IP_address")
  String ipAddress();

  @Key("Subnet_mask")
  String subnetMask();

  @Key("Default_gateway")
  String defaultGateway();

  @Key("Preferred_DNS_server")
  String preferredDnsServer();

  @Key("Alternative_DNS_server")
  String alternativeDnsServer();

  @Key("DHCP")
  String DHCP();

  @Key("hostname")
  String hostname();

  /**
   * Takes the status as an Enum of NetStatus rather than a String, so the caller passes the
   * constant itself.
   */
  @Key("networkStatus")
  String networkStatus(Enum<NetworkPresenter.NetworkViewModel.NetStatus> status);

  @Key("DISABLED")
  String DISABLED();

  @Key("DISCONNECTED")
  String DISCONNECTED();

  @Key("CONNECTED")
  String CONNECTED();

  @Key("Static_Address")
  String staticAddress();

  @Key("Disabled_network")
  String disabledNetwork();

  @Key("networkConnected")
  String networkConnected();

  @Key("networkNotConnected")
  String networkNotConnected();

  @Key("Setup_NETWORK")
  String setupNetwork();

  @Key("CANCEL")
  String CANCEL();

  /**
   * The TOUCH_CALIBRATE keys keep their upper-case, underscored form while the method names are
   * camel case.
   */
  @Key("TOUCH_CALIBRATE_OK_AND_RESTART")
  String touchCalibrateOkAndRestart();

  @Key("TOUCH_CALIBRATE_POINT_PRECISELY")
  String touchCalibratePointPrecisely();

  @Key("TOUCH_CALIBRATE_STEADY_MESSAGE")
  String touchCalibrateSteadyMessage();

  @Key("TOUCH_CALIBRATE_TOO_FAR_AWAY")
  String touchCalibrateTooFarAway();

  @Key("OK")
  String OK();

  @Key("applyAndRestart")
  String applyAndRestart();

  @Key("restartNow")
  String restartNow();

  @Key("Message")
  String Message();

  @Key("You_allready_have_this_version_installed")
  String youAllreadyHaveThisVersionInstalled();

  /**
   * Takes the update's version first and the current version second; both are Strings, so swapping
   * them still compiles.
   */
  @Key("updateVersionIsNotCompatibleWithCurrentVersion")
  String updateVersionIsNotCompatibleWithCurrentVersion(
    String updateVersion, String currentVersion);

  @Key("confirmDowngradeTitle")
  String confirmDowngradeTitle();

  @Key("confirmDowngradeExplanation")
  String confirmDowngradeExplanation();

  @Key("confirmDowngradeAction")
  String confirmDowngradeAction();

  @Key("confirmUpdateTitle")
  String confirmUpdateTitle();

  @Key("confirmUpdateExplanation")
  String confirmUpdateExplanation();

  @Key("confirmUpdateExplanationWithBackup")
  String confirmUpdateExplanationWithBackup();

  @Key("confirmUpdateAction")
  String confirmUpdateAction();

  /**
   * Takes the name of the update that failed to unpack.
   */
  @Key("failedToUnpackUpdate")
  String failedToUnpackUpdate(String updateName);

  @Key("performSearch")
  String performSearch();

  @Key("performUpdate")
  String performUpdate();

  @Key("Searching_for_index_data_on_USB_device")
  String searchingForIndexDataOnUsbDevice();

  @Key("Found_index_data_on_USB_device")
  String foundIndexDataOnUsbDevice();

  @Key("No_valid_updates_found")
  String noValidUpdatesFound();

  @Key("Value_is_not_valid")
  String valueIsNotValid();

  @Key("Update_robot_software")
  String updateRobotSoftware();

  @Key("search")
  String search();

  @Key("Update")
  String Update();

  @Key("Description")
  String Description();

  @Key("UpdateRobotSoftwareExplanation")
  String UpdateRobotSoftwareExplanation();

  @Key("optionPowerOffTitle")
  String optionPowerOffTitle();

  @Key("optionPowerOffExplanation")
  String optionPowerOffExplanation();

  @Key("optionShutdown")
  String optionShutdown();

  @Key("optionRestart")
  String optionRestart();

  @Key("shutdownRobot")
  String shutdownRobot();

  @Key("softwareUpdate")
  String softwareUpdate();

  @Key("touchScreen")
  String touchScreen();

  @Key("restartTheGuiForLanguageSettingsToTakeEffect")
  String restartTheGuiForLanguageSettingsToTakeEffect();

  @Key("languageSelect")
  String languageSelect();

  @Key("setupUnitsTitle")
  String setupUnitsTitle();

  @Key("metric")
  String metric();

  @Key("imperial")
  String imperial();

  @Key("metricUnits")
  String metricUnits();

  @Key("usUnits")
  String usUnits();

  @Key("languageSelectTitle")
  String languageSelectTitle();

  @Key("selectUnit")
  String selectUnit();

  @Key("systemLanguage")
  String systemLanguage();

  @Key("keyboardLanguage")
  String keyboardLanguage();

  @Key("setupTime")
  String setupTime();

  @Key("setupDate")
  String setupDate();

  @Key("pleaseSelectTheTime")
  String pleaseSelectTheTime();

  /**
   * The key has a capital H and the method a lower-case h, so _24Hour and _24hour are different
   * key strings; the same holds for _12Hour below.
   */
  @Key("_24Hour")
  String _24hour();

  @Key("_12Hour")
  String _12hour();

  @Key("selectCurrentTime")
  String selectCurrentTime();

  @Key("timeFormat")
  String timeFormat();

  @Key("dateFormat")
  String dateFormat();

  @Key("setTime")
  String setTime();

  @Key("setDate")
  String setDate();

  @Key("selectCurrentDate")
  String selectCurrentDate();

  @Key("pleaseSelectTodaysDate")
  String pleaseSelectTodaysDate();

  @Key("backupRestore")
  String backupRestore();

  @Key("systemBackupHeadline")
  String systemBackupHeadline();

  @Key("backupEntireSystem")
  String backupEntireSystem();

  @Key("backupRequireExternalUSB")
  String backupRequireExternalUSB();

  @Key("backupStep1SelectLocation")
  String backupStep1SelectLocation();

  @Key("backupStep2StartBackup")
  String backupStep2StartBackup();

  @Key("restoreSystemHeadline")
  String restoreSystemHeadline();

  @Key("restoreIfYouHave")
  String restoreIfYouHave();

  @Key("restoreBeAware")
  String restoreBeAware();

  @Key("restoreStep1Location")
  String restoreStep1Location();

  @Key("restoreStep2Restore")
  String restoreStep2Restore();

  @Key("selectLocation")
  String selectLocation();

  @Key("changeLocation")
  String changeLocation();

  @Key("selectFile")
  String selectFile();

  @Key("startBackup")
  String startBackup();

  @Key("restore")
  String restore();

  @Key("empty")
  String empty();

  @Key("backupFiles")
  String backupFiles();

  @Key("chooseDirectoryBeforeStartingBackup")
  String chooseDirectoryBeforeStartingBackup();

  @Key("chooseDirectory")
  String chooseDirectory();

  @Key("error")
  String error();

  @Key("backupRequiresAShutdown")
  String backupRequiresAShutdown();

  @Key("confirm")
  String confirm();

  @Key("chooseAValidBackupFile")
  String chooseAValidBackupFile();

  @Key("chooseAValidBackupFileText")
  String chooseAValidBackupFileText();

  @Key("confirmStartRestoreWarning")
  String confirmStartRestoreWarning();

  @Key("infoBackupDone")
  String infoBackupDone();

  @Key("infoBackupHaveBeenPerformed")
  String infoBackupHaveBeenPerformed();

  @Key("errorBackupNotDone")
  String errorBackupNotDone();

  @Key("unknownError")
  String unknownError();

  @Key("updateScriptErrorOccured")
  String updateScriptErrorOccured();

  /**
   * Takes the path of the file that was created.
   */
  @Key("errorFileHasBeenCreated")
  String errorFileHasBeenCreated(String filePath);

  String get(String key);

  /**
   * Tests a key string for presence, letting callers check a key before calling get.
   */
  boolean contains(String key);

  /**
   * Returns the key strings as an Iterable, so callers can walk them without knowing how many
   * there are.
   */
  Iterable<String> getKeys();
}
