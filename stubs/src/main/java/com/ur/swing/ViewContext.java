// Stand-in for the host GUI's view context (the host program is not part of this project).
package com.ur.swing;

/**
 * What the host gives views: text bundles and widget builders. Implemented by the host.
 */
public interface ViewContext {

    <T> T getTextResource(Class<T> textResourceClass);

    FormBuilder createFormBuilder();

    WidgetFactory createWidgetFactory();
}
