// Stand-in for the host GUI's form builder (the host program is not part of this project).
package com.ur.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Builds a form of rows and columns on a GridBagLayout. Each call adds a cell to the current row,
 * from left to right, and returns the builder; end() closes the row. A row closed with nothing in
 * it becomes a small vertical gap. A spacer is an empty cell that takes the spare width, or the
 * spare height when its row holds only spacers. The cells are put on a panel by getPanel() or
 * setOnPanel(JPanel).
 */
public class FormBuilder {

    public enum PanelConstraints {
        /** The cell spans the rest of the row. */
        SPAN_COLUMNS,
        SPAN_3_COLUMNS,
        SPAN_4_COLUMNS,
        /** The cell is indented from the left. */
        INDENT
    }

    private static final int REST_OF_ROW = 0;
    private static final int INDENT_WIDTH = 20;
    private static final int EMPTY_ROW_HEIGHT = 10;
    private static final Insets CELL_INSETS = new Insets(2, 4, 2, 4);

    private static class Cell {
        final JComponent component;
        final boolean spacer;
        int span = 1;
        boolean indent;

        Cell(JComponent component, boolean spacer) {
            this.component = component;
            this.spacer = spacer;
        }
    }

    private final JPanel panel = new JPanel();
    private final List<List<Cell>> rows = new ArrayList<List<Cell>>();
    private final List<int[]> columnGroups = new ArrayList<int[]>();
    private List<Cell> currentRow = new ArrayList<Cell>();

    public FormBuilder() {
    }

    public FormBuilder component(JComponent component, PanelConstraints... constraints) {
        Cell cell = new Cell(component, false);
        for (PanelConstraints each : constraints) {
            switch (each) {
                case SPAN_COLUMNS:
                    cell.span = REST_OF_ROW;
                    break;
                case SPAN_3_COLUMNS:
                    cell.span = 3;
                    break;
                case SPAN_4_COLUMNS:
                    cell.span = 4;
                    break;
                case INDENT:
                    cell.indent = true;
                    break;
                default:
                    break;
            }
        }
        currentRow.add(cell);
        return this;
    }

    public FormBuilder label(String text, PanelConstraints... constraints) {
        return component(new JLabel(text), constraints);
    }

    public FormBuilder label(JLabel label, PanelConstraints... constraints) {
        return component(label, constraints);
    }

    /**
     * A large bold title over the whole width.
     */
    public FormBuilder headerLabel(String text) {
        JLabel label = new JLabel(text);
        Font font = label.getFont();
        label.setFont(font.deriveFont(Font.BOLD, font.getSize2D() + 4));
        return component(label, PanelConstraints.SPAN_COLUMNS);
    }

    /**
     * A bold heading underlined across its cells.
     */
    public FormBuilder sectionHeader(String text, PanelConstraints... constraints) {
        JLabel label = new JLabel(text);
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        label.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY),
                BorderFactory.createEmptyBorder(6, 0, 2, 0)));
        return component(label, constraints);
    }

    /**
     * The button at the right end of its cells.
     */
    public FormBuilder buttonRow(JButton button, PanelConstraints... constraints) {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 0));
        row.setOpaque(false);
        row.add(button);
        return component(row, constraints);
    }

    public FormBuilder spacer() {
        currentRow.add(new Cell(new Box.Filler(new Dimension(0, 0), new Dimension(0, 0),
                new Dimension(Short.MAX_VALUE, Short.MAX_VALUE)), true));
        return this;
    }

    /**
     * Closes the current row.
     */
    public FormBuilder end() {
        rows.add(currentRow);
        currentRow = new ArrayList<Cell>();
        return this;
    }

    /**
     * The two columns (counted from 0) get the same width: the widest of their one-column cells.
     */
    public FormBuilder groupColumns(int column1, int column2) {
        columnGroups.add(new int[]{column1, column2});
        return this;
    }

    /**
     * Lays the form onto the builder's own panel.
     */
    public JPanel getPanel() {
        setOnPanel(panel);
        return panel;
    }

    /**
     * Lays the form onto the given panel, which gets a GridBagLayout. An unclosed row is closed
     * first.
     */
    public FormBuilder setOnPanel(JPanel target) {
        if (!currentRow.isEmpty()) {
            end();
        }
        int columns = countColumns();
        GridBagLayout layout = new GridBagLayout();
        layout.columnWidths = groupedColumnWidths(columns);
        target.setLayout(layout);

        boolean hasWidthWeight = false;
        boolean hasHeightWeight = false;
        for (int y = 0; y < rows.size(); y++) {
            List<Cell> row = rows.get(y);
            if (row.isEmpty()) {
                target.add(Box.createVerticalStrut(EMPTY_ROW_HEIGHT), constraints(0, y, 1));
                continue;
            }
            boolean onlySpacers = true;
            for (Cell each : row) {
                onlySpacers &= each.spacer;
            }
            int x = 0;
            for (Cell cell : row) {
                int width = cell.span == REST_OF_ROW ? Math.max(1, columns - x) : cell.span;
                GridBagConstraints c = constraints(x, y, width);
                if (cell.indent) {
                    c.insets = new Insets(CELL_INSETS.top, CELL_INSETS.left + INDENT_WIDTH,
                            CELL_INSETS.bottom, CELL_INSETS.right);
                }
                if (cell.spacer) {
                    c.fill = GridBagConstraints.BOTH;
                    if (onlySpacers) {
                        c.weighty = 1.0;
                        hasHeightWeight = true;
                    } else {
                        c.weightx = 1.0;
                        hasWidthWeight = true;
                    }
                }
                target.add(cell.component, c);
                x += width;
            }
        }
        // Without spacers, the spare room goes to the right and the bottom, keeping the form at
        // the top left.
        if (!hasWidthWeight) {
            GridBagConstraints c = constraints(columns, 0, 1);
            c.weightx = 1.0;
            target.add(Box.createHorizontalGlue(), c);
        }
        if (!hasHeightWeight) {
            GridBagConstraints c = constraints(0, rows.size(), 1);
            c.weighty = 1.0;
            target.add(Box.createVerticalGlue(), c);
        }
        target.revalidate();
        return this;
    }

    private static GridBagConstraints constraints(int x, int y, int width) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = width;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = CELL_INSETS;
        return c;
    }

    private int countColumns() {
        int columns = 1;
        for (List<Cell> row : rows) {
            int width = 0;
            for (Cell each : row) {
                width += each.span == REST_OF_ROW ? 1 : each.span;
            }
            columns = Math.max(columns, width);
        }
        return columns;
    }

    private int[] groupedColumnWidths(int columns) {
        int[] widths = new int[columns];
        for (int[] group : columnGroups) {
            int widest = 0;
            for (int column : group) {
                widest = Math.max(widest, widestSingleCell(column));
            }
            for (int column : group) {
                if (column >= 0 && column < columns) {
                    widths[column] = Math.max(widths[column], widest);
                }
            }
        }
        return Arrays.stream(widths).anyMatch(w -> w > 0) ? widths : null;
    }

    private int widestSingleCell(int column) {
        int widest = 0;
        for (List<Cell> row : rows) {
            int x = 0;
            for (Cell each : row) {
                if (x == column && each.span == 1) {
                    widest = Math.max(widest, each.component.getPreferredSize().width
                            + CELL_INSETS.left + CELL_INSETS.right + (each.indent ? INDENT_WIDTH : 0));
                }
                x += each.span == REST_OF_ROW ? 1 : each.span;
            }
        }
        return widest;
    }
}
