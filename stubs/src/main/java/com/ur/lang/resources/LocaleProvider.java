// Stand-in for the controller's current-locale service (outside code, not part of this project).
package com.ur.lang.resources;

import java.util.Locale;

public interface LocaleProvider {
    Locale getLocale();
}
