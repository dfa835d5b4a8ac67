/*
 * Skins a wizard control, showing one page at a time from a stack of page contents and titles,
 * with a button bar underneath. The constructor builds the nodes, picks a plain or backdrop
 * layout, wires buttons to the WizardBehaviour and registers each page. Changes to the page list,
 * the current page, the plain flag, the button list and the control's property map all come back
 * through listeners. changePage is the single place where a page is hidden or shown, its leave and
 * enter hooks run and the buttons and progress are refreshed. The changingPage flag keeps the
 * skin's own setCurrentPage calls from re-entering changePage.
 */
package org.cymeren.javafx.skin;

import java.lang.System.Logger.Level;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.collections.MapChangeListener;
import javafx.collections.ObservableMap;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.Backdrop;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.JavaFXConstants;
import org.cymeren.javafx.ResponsiveControlManager;
import org.cymeren.javafx.SymbolIcon;
import org.cymeren.javafx.WindowMode;
import org.cymeren.javafx.Wizard;
import org.cymeren.javafx.WizardBehaviour;
import org.cymeren.javafx.WizardPage;
import org.cymeren.javafx.events.VisitEvent;

import de.evreza.jfx.rules.skin.SkinProperties;

/**
 * Skin implementation to display a wizard.
 * This class is public to allow extension in subclasses.
 */
public class WizardSkin extends SkinBase<Wizard> {

	private final static System.Logger logger = JavaFXConstants.logger;


	private Button btnMenu;
	private StackPane stackTitle;
	private StackPane stackContent;
	private ButtonBar buttons;
	private VBox plainDialogContent;
	private Backdrop backdropDialogContent;
	private VBox combinedLayout;
	private HBox backHeader;
	private WizardProgress progress;
	/**
	 * Maps each registered page to its header nodes; a page missing here has been removed, which
	 * changePage uses to detect a vanished target page.
	 */
	private Map<WizardPage,ElementsOfPage> helperMap;

	private WizardBehaviour behaviour;
	/**
	 * Set while a leave handler runs and while the skin itself sets the current page: the
	 * wizard's own change of the current page, when the handler removes the planned page, is not
	 * shown, since changePage falls back to another page itself.
	 */
	private boolean changingPage;

	/**
	 * Per-page header nodes. These are stacked in stackTitle and made visible only while their
	 * page is current.
	 */
	class ElementsOfPage {
		Label lbl;
		ImageView iview;
	}

	private Button btnPREV;
	private Button btnNEXT;
	private Button btnCANCEL;
	private Button btnFINISH;
	private Button btnSAVE;
	private Button btnROLL;

	//-------------------------------------------------------------------
	public WizardSkin(Wizard wizard, WizardBehaviour behaviour) {
		// The behaviour is stored before the null check, but the exception still stops
		// construction before any node is built.
		super(wizard);
		this.behaviour = behaviour;
		if (behaviour==null)
			throw new NullPointerException("behaviour");

		// The order matters: components must exist before initLayout places them, and
		// initInteractivity needs the buttons and the layout in place.
		initComponents();
		initLayout();
		initStyle();
		initInteractivity();

		// The first page added makes stackContent hold one child, so addPage shows it through
		// changePage(null, page).
		for (WizardPage page : wizard.getPages())
			addPage(page);

		wizard.getPages().addListener(new ListChangeListener<WizardPage>() {
			public void onChanged(Change<? extends WizardPage> c) {
				logger.log(Level.WARNING,"Pages changed: "+c);
				// Within each change step, added pages are registered first and removed pages are
				// unregistered after; button states are recomputed once after all steps.
				while (c.next()) {
					if (c.wasAdded()) {
						for (WizardPage page : c.getAddedSubList()) {
							page.setWizard(wizard);
							logger.log(Level.INFO, "Add page "+page);
							addPage(page);
						}
					}
					if (c.wasRemoved()) {
						for (WizardPage page : c.getRemoved()) {
							logger.log(Level.INFO, "Remove page "+page);
							removePage(page);
							page.setWizard(null);
						}
					}
				}
				manageButtons();
			}
		});

		updateButtonSize();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		stackContent = new StackPane();
		stackTitle = new StackPane();
		buttons = new ButtonBar();
		backdropDialogContent = new Backdrop();
		plainDialogContent = new VBox();
		progress = new WizardProgress(getSkinnable());
		helperMap = new HashMap<WizardPage, WizardSkin.ElementsOfPage>();

		// An empty button order makes the ButtonBar place buttons in list order rather than by
		// platform convention.
		buttons.setButtonOrder("");
		btnPREV = new Button(JavaFXConstants.RES.getString("button.back"), new SymbolIcon("back"));
		ButtonBar.setButtonData(btnPREV, ButtonData.BACK_PREVIOUS);
		btnNEXT = new Button(JavaFXConstants.RES.getString("button.next"), new SymbolIcon("forward"));
		ButtonBar.setButtonData(btnNEXT, ButtonData.NEXT_FORWARD);
		btnFINISH = new Button(JavaFXConstants.RES.getString("button.finish"), new SymbolIcon("accept"));
		ButtonBar.setButtonData(btnFINISH, ButtonData.FINISH);
		btnCANCEL = new Button(JavaFXConstants.RES.getString("button.cancel"), new SymbolIcon("cancel"));
		ButtonBar.setButtonData(btnCANCEL, ButtonData.CANCEL_CLOSE);

		btnSAVE = new Button(JavaFXConstants.RES.getString("button.save"), new SymbolIcon("save"));
		ButtonBar.setButtonData(btnSAVE, ButtonData.OTHER);
		btnROLL = new Button(JavaFXConstants.RES.getString("button.randomize"), new SymbolIcon("die-face-6"));
		ButtonBar.setButtonData(btnROLL, ButtonData.OTHER);

		buttons.getButtons().addAll(btnCANCEL, btnPREV, btnNEXT, btnFINISH);
		// Inserting at index 2 puts the randomize button between back and next, giving cancel,
		// back, roll, next, finish.
		if (getSkinnable().getButtons().contains(CloseType.RANDOMIZE)) {
			buttons.getButtons().add(2,btnROLL);
		}
		// Save, when requested, always goes to the end of the bar.
		if (getSkinnable().getButtons().contains(CloseType.SAVE))
			buttons.getButtons().add(btnSAVE);

		btnMenu = new Button(null, new SymbolIcon("globalnavigationbutton"));
		btnMenu.getStyleClass().addAll("navigation-icon", "app-bar-button", "raised");

		backHeader = new HBox(20);
		// The progress view sits in the back header only when the wizard asks for it; changeLayout
		// and changePage re-check this later.
		if (getSkinnable().isShowProgress())
			backHeader.getChildren().add(progress);
		backHeader.getStyleClass().add("on-secondary");
		backHeader.setAlignment(Pos.CENTER_LEFT);
		backHeader.setMaxWidth(Double.MAX_VALUE);
		backdropDialogContent.setBackHeader(backHeader);

	}

	//-------------------------------------------------------------------
	private void initStyle() {
		plainDialogContent.getStyleClass().add("dialog-content");
		buttons.getStyleClass().addAll("dialog-buttonbar");
		stackTitle.getStyleClass().add("wizard-title");
		stackContent.getStyleClass().add("wizard-content");
		buttons.getStyleClass().add("dialog-buttonbar");
		// backHeader gets an inline style rather than a style class.
		backHeader.setStyle("-fx-padding: 0 0.5em 0.1em 0.5em");
	}

	//-------------------------------------------------------------------
	private void changeLayout() {
		logger.log(Level.DEBUG, "changeLayout "+getSkinnable().isPlain());
		// In plain mode the title, content and buttons stack vertically. A JavaFX node has one
		// parent, so the setAll below moves buttons out of plainDialogContent; buttons ends as the
		// second child of combinedLayout.
		if (getSkinnable().isPlain()) {
			plainDialogContent.getChildren().clear();
			plainDialogContent.getChildren().addAll(stackTitle, stackContent, buttons);
			logger.log(Level.WARNING, "changeLayout: "+plainDialogContent.getStyleClass());

			combinedLayout.getChildren().setAll( plainDialogContent , buttons);
		} else {
			if (getSkinnable().isShowProgress()) {
				// Progress is put back at index 0 so that page back headers, appended later, stay
				// to its right.
				if (!backHeader.getChildren().contains(progress))
					backHeader.getChildren().add(0,progress);
			} else
				backHeader.getChildren().remove(progress);
			backdropDialogContent.setFrontHeader(stackTitle);
			backdropDialogContent.setFrontContent(stackContent);
			backdropDialogContent.setBackHeader(backHeader);
			// This label is a placeholder: changePage replaces the back content with the current
			// page's back content.
			backdropDialogContent.setBackContent(new Label("Content"));
			combinedLayout.getChildren().setAll( backdropDialogContent , buttons);
		}
	}
	//-------------------------------------------------------------------
	private void initLayout() {
		buttons.setMaxWidth(Double.MAX_VALUE);

		// combinedLayout is created with buttons only so that it exists for changeLayout, which
		// replaces its children at once.
		combinedLayout = new VBox(buttons);
		changeLayout();

		stackContent.setMaxHeight(Double.MAX_VALUE);
		// Lets the page content take all spare vertical height in whichever VBox holds it.
		VBox.setVgrow(stackContent, Priority.ALWAYS);

		getChildren().clear();
		getChildren().add(new DialogLayout(combinedLayout));
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		btnNEXT.setOnAction( ev -> behaviour.nextPage());
		btnPREV.setOnAction(ev -> behaviour.priorPage());
		// Cancel reaches the behaviour only when the wizard confirms it; otherwise the click does
		// nothing.
		btnCANCEL.setOnAction(ev -> {if (getSkinnable().cancelConfirmed()) {
			logger.log(Level.DEBUG, "CANCEL");
			behaviour.cancel();
		}});
		btnFINISH.setOnAction(ev -> behaviour.finish());
		btnSAVE.setOnAction(ev -> behaviour.otherButton(CloseType.SAVE, ev));
		btnROLL.setOnAction(ev -> behaviour.otherButton(CloseType.RANDOMIZE, ev));

		// Skipped while the skin itself is changing the page, so that a fallback set by changePage
		// is not handled a second time.
		getSkinnable().currentPageProperty().addListener( (ov,o,n) -> { if (!changingPage) changePage(o,n); });

		getSkinnable().getButtons().addListener(new ListChangeListener<CloseType>() {
			@Override
			public void onChanged(Change<? extends CloseType> c) {
				while (c.next()) {
					// Only additions are handled; a SAVE button is appended at the end of the bar
					// and any other type is just logged.
					for (CloseType toAdd : c.getAddedSubList()) {
						if (toAdd == CloseType.SAVE) {
							buttons.getButtons().add(btnSAVE);
							logger.log(Level.DEBUG, "Add "+toAdd+" button");
						} else {
							logger.log(Level.WARNING, "Ignore added "+toAdd+" button");
						}
					}
				}
			}
		});

		getSkinnable().plainProperty().addListener( (ov,o,n) -> changeLayout());

		ObservableMap<Object,Object> properties = getSkinnable().getProperties();
		// Clearing the key here, and again after each handling, keeps it absent, so every later
		// put of WINDOW_MODE arrives as an added entry and triggers updateButtonSize.
		properties.remove(SkinProperties.WINDOW_MODE);
		properties.addListener(propertiesMapListener);
	}

	//-------------------------------------------------------------------
	private void addPage(WizardPage page) {
		logger.log(Level.DEBUG, "  addPage("+page+")");
		// A page must supply content before it is added, since the content node is what gets
		// stacked and toggled.
		if (page.getContent()==null)
			throw new NullPointerException();

		ElementsOfPage elem = new ElementsOfPage();
		helperMap.put(page, elem);

		elem.lbl = new Label(page.getTitle());
		elem.lbl.setWrapText(true);
		// Titles and contents start hidden; changePage makes the current page's pair visible.
		elem.lbl.setVisible(false);
		elem.lbl.getStyleClass().addAll("text-subheader", "wizard-title");
		stackTitle.getChildren().add(elem.lbl);
		try {
			stackContent.getChildren().add(page.getContent());
			StackPane.setAlignment(page.getContent(), Pos.TOP_LEFT);
			page.getContent().setVisible(false);
			page.getContent().getStyleClass().addAll("wizard-content");
		} catch (NullPointerException e) {
			logger.log(Level.ERROR, "Error adding page "+page.getClass(), e);
		}

		// Is it first page?
		if (stackContent.getChildren().size()==1) {
			changePage(null, page);
		}
	}

	//-------------------------------------------------------------------
	private void removePage(WizardPage page) {
		// Removing the map entry is what later lets changePage notice that a planned page is gone.
		ElementsOfPage elem = helperMap.get(page);
		helperMap.remove(page);

		stackTitle.getChildren().remove(elem.lbl);
		stackContent.getChildren().remove(page.getContent());
	}

	//-------------------------------------------------------------------
	public void manageButtons() {
		logger.log(Level.DEBUG, "Call "+getSkinnable()+".canBeFinished() results in "+getSkinnable().canBeFinished());
		// Next and back follow the behaviour's view of neighbouring pages, finish follows the
		// wizard, and roll is enabled only when the current page has an extra-action handler.
		btnNEXT.setDisable(!behaviour.hasNextPage());
		btnPREV.setDisable(!behaviour.hasPriorPage());
		btnFINISH.setDisable(!getSkinnable().canBeFinished());
		btnSAVE.setDisable(getSkinnable().isDisabled(CloseType.SAVE));
		btnROLL.setDisable(getSkinnable().getCurrentPage()==null || getSkinnable().getCurrentPage().getOnExtraActionHandler()==null);
	}

	//-------------------------------------------------------------------
	public void updateButtonSize() {
		WindowMode mode = ResponsiveControlManager.getCurrentMode();

		List<Button> allButtons = List.of(btnCANCEL, btnFINISH, btnNEXT, btnPREV, btnROLL, btnSAVE);
		for (Button btn : allButtons) {
			// Tooltips are cleared for every mode, so only MINIMAL mode, where the text is hidden,
			// shows one.
			btn.setTooltip(null);
			switch (mode) {
			case MINIMAL:
				btn.setTooltip(new Tooltip(btn.getText()));
				btn.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
				break;
			case COMPACT:
				btn.setContentDisplay(ContentDisplay.TEXT_ONLY);
				break;
			case EXPANDED:
				btn.setContentDisplay(ContentDisplay.LEFT);
				break;
			}
		}

		// Minimum button widths grow with the window mode: 50 for MINIMAL, 90 for COMPACT and 120
		// for EXPANDED.
		switch (mode) {
		case MINIMAL: buttons.setButtonMinWidth(50); break;
		case COMPACT: buttons.setButtonMinWidth(90); break;
		case EXPANDED: buttons.setButtonMinWidth(120); break;
		}
	}


	//-------------------------------------------------------------------
	private void changePage(WizardPage oldPage, WizardPage newPage) {
		logger.log(Level.DEBUG, "Change wizard page from "+oldPage+" to "+newPage+")");

		// Indices are taken before the leave handler runs; they decide the fallback direction if
		// that handler removes the target page.
		int oldIdx = getSkinnable().getPages().indexOf(oldPage);
		int newIdx = getSkinnable().getPages().indexOf(newPage);
		if (logger.isLoggable(Level.DEBUG)) {
			String frm = "null";
			if (oldPage!=null)
				frm = oldPage.getClass().getSimpleName();
			String to = "null";
			if (newPage!=null)
				to = newPage.getClass().getSimpleName();
			logger.log(Level.DEBUG, "Change wizard page from "+frm+"("+oldIdx+") to "+to+"("+newIdx+")");
		}

		// * * * * * * * Deal with old page
		if (oldPage!=null) {
			ElementsOfPage elem = helperMap.get(oldPage);
			if (elem!=null) {
				if (elem.iview!=null)
					elem.iview.setVisible(false);
				if (elem.lbl!=null)
					elem.lbl.setVisible(false);
			}

			// The old page is hidden before its hooks run, so a leave handler sees it already off
			// screen.
			oldPage.getContent().setVisible(false);

			// Call leave methods of old page
			oldPage.pageLeft();
			if (oldPage.getOnLeaveAction()!=null) {
				// Set during the handler, so any current-page change the handler makes is ignored
				// by the listener and resolved below instead.
				changingPage = true;
				try {
					oldPage.getOnLeaveAction().handle(new VisitEvent(VisitEvent.LEAVE));
				} finally {
					changingPage = false;
				}
			}

			// Deal with back page
			if (oldPage.getBackContent()!=null) {
				oldPage.getBackContent().setVisible(false);
			}
			// Deal with back header
			oldPage.backHeaderProperty().removeListener(backHeaderListener);
		}

		if (newPage!=null) {
			ElementsOfPage elem = helperMap.get(newPage);
			// A missing entry means the leave handler removed the planned page. For example, with
			// pages A, B, C, D, moving from B (1) to C (2) and C removed, the list is A, B, D, so
			// indexOf(B)+1 = 2 gives D; moving back from C (2) to B (1) with B removed gives
			// indexOf(C)-1 = 0, so A.
			if (elem==null) {
				logger.log(Level.DEBUG, "LeaveAction may have changed pages - planned new page "+newPage.getClass().getSimpleName()+" does not exist anymore");
				// Falls back to the neighbour of the old page, where it stands now, in the direction
				// of the move: moving on from page 2 gives page 3. With no old page, page 0 is used.
				int idx = getSkinnable().getPages().indexOf(oldPage) + ((newIdx<oldIdx) ? -1 : 1);
				// The index is clamped to the valid range, so a move past either end lands on the
				// first or last page.
				newPage = getSkinnable().getPages().get(Math.max(0, Math.min(idx, getSkinnable().getPages().size()-1)));
				// ... which the wizard then has as its current page
				changingPage = true;
				getSkinnable().setCurrentPage(newPage);
				changingPage = false;
				logger.log(Level.DEBUG, "Exchange to newPage="+newPage.getClass().getSimpleName());
				elem = helperMap.get(newPage);
			}
			if (elem==null) {
				logger.log(Level.ERROR, "No ElementsOfPage for "+newPage);
			} else {
				// New page header
				if (elem.iview!=null)
					elem.iview.setVisible(true);
				if (elem.lbl!=null)
					elem.lbl.setVisible(true);
			}

			// Deal with back page
			backdropDialogContent.setBackContent(newPage.getBackContent());
			// Show new page content
			newPage.getContent().setVisible(true);
			if (newPage.getBackContent()!=null) {
				newPage.getBackContent().setVisible(true);
			}
			// Deal with backHeader
			if (getSkinnable().isShowProgress())
				backHeader.getChildren().retainAll(progress);
			else
				backHeader.getChildren().clear();
			if (newPage.getBackHeader()!=null) {
				if (!newPage.getBackHeader().getStyleClass().contains("on-secondary"))
					newPage.getBackHeader().getStyleClass().add("on-secondary");
				backHeader.getChildren().add(newPage.getBackHeader());
				HBox.setHgrow(newPage.getBackHeader(), Priority.ALWAYS);
			}
			// Registered so that if the page swaps its back header while current,
			// backHeaderListener rebuilds the header.
			newPage.backHeaderProperty().addListener(backHeaderListener);

			// Call new page "enter" methods
			newPage.pageVisited();
			// Enter hooks run last, after the page and its headers are visible.
			if (newPage.getOnEnterAction()!=null)
				newPage.getOnEnterAction().handle(new VisitEvent(VisitEvent.ENTER));
		} else {
			backdropDialogContent.setBackContent(null);
		}

		// Buttons and progress are refreshed after the hooks, so they reflect any page or state
		// change the hooks made.
		manageButtons();
		progress.refresh();
	} // changePage()

	//--------------------------------------------------------------------
	private ChangeListener<Node> backHeaderListener = new ChangeListener<Node>() {
		@Override
		public void changed(ObservableValue<? extends Node> observable,	Node oldValue, Node newValue) {
			// Rebuilds the back header from scratch: progress first when enabled, then the new
			// node stretched to fill the remaining width.
			if (newValue!=null && !newValue.getStyleClass().contains("on-secondary"))
				newValue.getStyleClass().add("on-secondary");
			if (getSkinnable().isShowProgress())
				backHeader.getChildren().setAll( progress );
			else
				backHeader.getChildren().clear();
			if (newValue!=null) {
				if (newValue instanceof Region) {
					((Region)newValue).setMaxWidth(Double.MAX_VALUE);
					HBox.setHgrow(newValue, Priority.ALWAYS);
				}
				backHeader.getChildren().add(newValue);
			}
		}
	};

	//-------------------------------------------------------------------
	private MapChangeListener<Object,Object> propertiesMapListener = (c) -> {
		// Removals, including the one this listener makes itself, are ignored, so the removal
		// below does not loop.
		if (!c.wasAdded())
			return;

		if (SkinProperties.WINDOW_MODE.equals(c.getKey())) {
			updateButtonSize();
			getSkinnable().getProperties().remove(SkinProperties.WINDOW_MODE);
		}
	};

}
