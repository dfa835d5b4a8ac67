package org.cymeren.shadowrun6.export.standard;

/**
 * One row of a list on the sheet, such as a skill, that may be split into columns.
 */
public interface RowElement {

}
