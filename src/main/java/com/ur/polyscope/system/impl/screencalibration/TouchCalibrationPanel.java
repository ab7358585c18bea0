/*
 * Runs a four-point touch calibration. On entry four targets are placed 100 pixels in from each
 * corner of the panel, and the user touches them in order. A touch counts only when it is held
 * steady and lands within 100 pixels of the current target. After the fourth point the panel
 * derives new driver min, mid and max values from the current TouchCalibrationConfig values and
 * the touched positions, and enables OK. OK stores and saves the values, creates a restart marker
 * file and ends the process; Cancel navigates back without saving.
 */
package com.ur.polyscope.system.impl.screencalibration;

import com.ur.polyscope.system.impl.TextResource;
import com.ur.swing.CardPanel;
import com.ur.util.logging.Log;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.swing.JButton;

public class TouchCalibrationPanel extends CardPanel {
    public final static String CANCEL = "cancel.TouchCalibrationPanel";

    private static final Color DimmedRed = new Color(1.0f, 0, 0, 0.1f);
    private static final Color DimmedBlue = new Color(0.0f, 0, 1.0f, 0.1f);

    private int width, height;
    /**
     * Time of the last press, or of the last drag that moved more than 3 pixels; a release counts
     * as a touch only when it comes over 300 ms after this.
     */
    private long mouseMoved;
    private Point lastMousePoint = new Point(0, 0);
    private String screenDump;
    private int offset = 100;
    /**
     * Targets in order top-left, top-right, bottom-left, bottom-right; point holds the accepted
     * touch for each, filled up to pointNo (0 to 4), which also selects the current target.
     */
    private Point target_point[] = new Point[4];
    private Point point[] = new Point[4];
    private int pointNo;
    /**
     * Working calibration values in driver units; performCalibration overwrites all six, starting
     * from the config values read by loadConfiguration.
     */
    private int xmin = 510;
    private int xmax = 3550;
    private int xmid = 0;
    private int ymin = 620;
    private int ymax = 3520;
    private int ymid = 0;
    private String errorMessage = "";
    private TouchCalibrationConfig config;

    private TextResource textResource;
    private JButton cancelButton;
    private JButton okButton;

    @Inject
    TouchCalibrationPanel(TouchCalibrationConfig config, TextResource textResource) {
        this.config = config;
        this.textResource = textResource;

        myInitComponents();
    }

    private void myInitComponents() {

        cancelButton = new JButton();
        okButton = new JButton();
        addMouseMotionListener(new MouseMotionAdapter() {

            public void mouseDragged(MouseEvent e) {
                // Jitter of up to 3 pixels from the last recorded point does not reset the
                // steadiness timer.
                if (lastMousePoint.distance(e.getPoint()) > 3) {
                    mouseMoved = e.getWhen();
                    lastMousePoint = e.getPoint();
                }
            }

        });

        addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent e) {
                mouseMoved = e.getWhen();
            }

            public void mouseReleased(MouseEvent e) {
                long mouseUp = e.getWhen();
                // Example: a press at t=1000 ms and a release at 1200 ms with no larger drag give
                // 200, which is not over 300, so the touch is rejected with the steady message.
                if (mouseUp - mouseMoved > 300) {
                    MouseClicked(e);
                } else {
                    errorMessage = textResource.touchCalibrateSteadyMessage();
                    repaint();
                }
            }
        });

        cancelButton.setText(textResource.CANCEL());
        cancelButton.setName(CANCEL);
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setText(textResource.OK());
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        setLayout(null);
        okButton.setBounds(new Rectangle(240, 300, 150, 50));
        add(okButton);
        cancelButton.setBounds(new Rectangle(410, 300, 150, 50));
        add(cancelButton);
    }

    @Override
    public void enter(Object o) {
        pointNo = 0;
        okButton.setEnabled(false);
        // The size is read on entry, so the targets follow the panel's size at that moment; for
        // example, an 800x600 panel gives (100,100), (700,100), (100,500) and (700,500).
        width = getWidth();
        height = getHeight();
        screenDump = "";
        target_point[0] = new Point(offset, offset);
        target_point[1] = new Point(width - offset, offset);
        target_point[2] = new Point(offset, height - offset);
        target_point[3] = new Point(width - offset, height - offset);
    }

    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2d = (Graphics2D) g;

        String message = textResource.touchCalibratePointPrecisely();
        if (pointNo == 4) {
            message = textResource.touchCalibrateOkAndRestart();
        }
        g2d.setColor(Color.BLUE);
        // Messages are centred on the fixed x=400 by subtracting half of their rendered width.
        g2d.drawString(message, 400 - g2d.getFontMetrics().stringWidth(message) / 2, 250);
        if (errorMessage.length() != 0) {
            g2d.setColor(Color.RED);
            g2d.drawString(errorMessage, 400 - g2d.getFontMetrics().stringWidth(errorMessage) / 2, 270);
        }
        if (screenDump.length() != 0) {
            g2d.setColor(Color.BLACK);
            g2d.drawString(screenDump, 400 - g2d.getFontMetrics().stringWidth(screenDump) / 2, 200);
        }

        for (int i = 0; i < 4; i++) {
            drawDimmedTarget(g2d, target_point[i], 20);
        }

        if (pointNo < 4) {
            drawTarget(g2d, target_point[pointNo], 20);
        }

        // Draws a faint red cross at each accepted touch, from point[0] to point[pointNo-1].
        for (int i = 0; i < pointNo + 1; i++) {
            if (i > 0) {
                drawDimmedCross(g2d, point[i - 1], 10);
            }
        }
    }

    private void drawTarget(Graphics2D g2d, Point p, int length) {
        g2d.setColor(Color.BLUE);
        g2d.setStroke(new BasicStroke(3));
        g2d.drawLine(p.x - length, p.y - length, p.x + length, p.y + length);
        g2d.drawLine(p.x - length, p.y + length, p.x + length, p.y - length);
    }

    private void drawDimmedTarget(Graphics2D g2d, Point p, int length) {
        g2d.setColor(DimmedBlue);
        g2d.setStroke(new BasicStroke(3));
        g2d.drawLine(p.x - length, p.y - length, p.x + length, p.y + length);
        g2d.drawLine(p.x - length, p.y + length, p.x + length, p.y - length);
    }

    private void drawDimmedCross(Graphics2D g2d, Point p, int length) {
        g2d.setColor(DimmedRed);
        g2d.setStroke(new BasicStroke(3));
        g2d.drawLine(p.x, p.y - length, p.x, p.y + length);
        g2d.drawLine(p.x - length, p.y, p.x + length, p.y);
    }

    private void loadConfiguration() {
        xmin = config.getMinX();
        xmax = config.getMaxX();
        xmid = config.getMidX();
        ymin = config.getMinY();
        ymax = config.getMaxY();
        ymid = config.getMidY();
    }

    private void storeConfiguration() {
        config.setMaxX(xmax);
        config.setMinX(xmin);
        config.setMidX(xmid);
        config.setMaxY(ymax);
        config.setMinY(ymin);
        config.setMidY(ymid);

        Log.debug("Storing " + config);
        config.save();
    }

    /**
     * Saves, then creates /tmp/restart_X and ends the JVM with status 10; if the marker cannot be
     * created, the error is only printed and the exit still happens.
     */
    private void updateConfiguration() {
        storeConfiguration();
        File f = new File("/tmp/restart_X");
        try {
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.exit(10);
    }

    /**
     * For each axis, builds a linear map from screen pixels to where the touches actually landed,
     * comparing the averaged left/right and top/bottom touches with the targets. It then pushes
     * the screen edges 0 and 800 (or 600) through that map and through the current driver map to
     * get new raw limits.
     */
    private void performCalibration() {
        loadConfiguration();
        // Each pair is summed and halved with integer division before widening to double, so a
        // half pixel is dropped; for example, 101 and 102 average to 101.
        double touch_left_point = (point[0].x + point[2].x) / 2;
        double touch_right_point = (point[1].x + point[3].x) / 2;

        double touch_top_point = (point[0].y + point[1].y) / 2;
        double touch_bottom_point = (point[2].y + point[3].y) / 2;

        // Example with targets at x=100 and 700, touches at 116 and 716, xmin 77 and xmax 961: the
        // slope is 1 and the offset 16, the driver slope is 884/800 = 1.105, and the new limits
        // are 1.105*16+77 = 94.68 and 1.105*816+77 = 978.68, giving 95 and 979. Touches exactly on
        // the targets leave the limits unchanged.
        double new_ax_screen = (touch_right_point - touch_left_point) / (target_point[3].x - target_point[0].x);
        double new_bx_screen = touch_left_point - new_ax_screen * target_point[0].x;

        // Driver mapping assumes an 800x600 screen
        double current_ax_driver = (xmax - xmin) / 800.0;
        double current_bx_driver = xmin + 0 * current_ax_driver;

        double new_min_screen_x = 0 * new_ax_screen + new_bx_screen;
        double new_min_x_driver = current_ax_driver * new_min_screen_x + current_bx_driver;
        double new_max_screen_x = 800.0 * new_ax_screen + new_bx_screen;
        double new_max_x_driver = current_ax_driver * new_max_screen_x + current_bx_driver;


        double new_ay_screen = (touch_bottom_point - touch_top_point) / (target_point[3].y - target_point[0].y);
        double new_by_screen = touch_top_point - new_ay_screen * target_point[0].y;

        double current_ay_driver = (ymax - ymin) / 600.0;
        double current_by_driver = ymin + 0 * current_ay_driver;

        double new_min_screen_y = 0 * new_ay_screen + new_by_screen;
        double new_min_y_driver = current_ay_driver * new_min_screen_y + current_by_driver;
        double new_max_screen_y = 600.0 * new_ay_screen + new_by_screen;
        double new_max_y_driver = current_ay_driver * new_max_screen_y + current_by_driver;

        xmin = (int) (new_min_x_driver + 0.5);
        ymin = (int) (new_min_y_driver + 0.5);
        xmax = (int) (new_max_x_driver + 0.5);
        ymax = (int) (new_max_y_driver + 0.5);

        // Adding 0.5 before the casts rounds the limits to the nearest integer, and the limits are
        // then clamped to the driver's raw range.
        if (xmin < config.getDriverMinX()) {
            xmin = config.getDriverMinX();
        }
        if (ymin < config.getDriverMinY()) {
            ymin = config.getDriverMinY();
        }
        if (xmax > config.getDriverMaxX()) {
            xmax = config.getDriverMaxX();
        }
        if (ymax > config.getDriverMaxY()) {
            ymax = config.getDriverMaxY();
        }

        // The sum is halved with integer division before 0.5 is added, so an odd sum rounds down;
        // for example, 95+978 gives 536.
        xmid = (int) ((xmax + xmin) / 2 + 0.5);
        ymid = (int) ((ymax + ymin) / 2 + 0.5);
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        updateConfiguration();
        navigateBack();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        navigateBack();
    }

    /**
     * Runs after each steady release and accepts the touch if it lies within 100 pixels, as
     * straight-line distance, of the current target. Once four points exist, each further release
     * re-runs performCalibration, which reloads the unchanged config values and so gives the same
     * result.
     */
    private void MouseClicked(MouseEvent evt) {
        if (pointNo < 4) {
            Point thePoint = new Point(evt.getX(), evt.getY());

            if (thePoint.distance(target_point[pointNo]) < 100) {
                point[pointNo] = thePoint;
                pointNo++;
                errorMessage = "";
            } else {
                errorMessage = textResource.touchCalibrateTooFarAway();
            }
            repaint();
        }
        if (pointNo == 4) {
            okButton.setEnabled(true);
            performCalibration();
        }
    }
}
