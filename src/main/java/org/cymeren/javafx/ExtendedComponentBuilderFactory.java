/*
 * Builder factory for FXMLLoader that returns an IconElementBuilder only when the requested type
 * is exactly IconElement, and null for every other type, including subclasses.
 */
package org.cymeren.javafx;

import javafx.util.Builder;
import javafx.util.BuilderFactory;

import org.cymeren.javafx.fxml.IconElementBuilder;

public class ExtendedComponentBuilderFactory implements BuilderFactory {

	//-------------------------------------------------------------------
	/**
	 * @see javafx.util.BuilderFactory#getBuilder(java.lang.Class)
	 */
	@Override
	public Builder<?> getBuilder(Class<?> type) {
		if (type==IconElement.class)
			return new IconElementBuilder();
		return null;
	}

}
