/*
 * Exercises the character store against a temporary folder. It creates, lists, renames and deletes
 * characters, and reads, modifies and deletes their attachments. Most tests read state back
 * through a new provider over the same folder, which shows that the state was written to disk and
 * was not only held in memory. The online tests start a local EdenServer, point the provider at it
 * through account data, and then query the server directly over HTTP to check that every change
 * was mirrored there.
 */
package de.evreza.eden.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evreza.character.Attachment;
import de.evreza.character.Attachment.Format;
import de.evreza.character.Attachment.Type;
import de.evreza.character.CharacterHandle;
import de.evreza.character.CharacterIOException;
import de.evreza.character.CharacterProviderListener;
import de.evreza.core.RoleplayingSystem;
import eden.EdenServer;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RemoteAndLocalCharacterProviderTest {

	private static final RoleplayingSystem SR6 = RoleplayingSystem.SHADOWRUN6;
	/**
	 * A small XML payload used as the content of the attachments.
	 */
	private static final byte[] DATA = "<character/>".getBytes(StandardCharsets.UTF_8);

	/**
	 * JUnit gives each test a fresh folder, which serves as the root of the local store.
	 */
	@TempDir
	Path dir;
	private EdenServer server;
	/**
	 * Every provider a test builds writes to this same list, so events fired by one instance can
	 * be asserted through another.
	 */
	private final List<String> events = new ArrayList<>();

	@AfterEach
	void stopServer() {
		// Only onlineProvider starts a server, so server is null in the offline tests.
		if (server!=null)
			server.stop();
	}

	private RemoteAndLocalCharacterProvider<CharacterHandle> provider() throws Exception {
		// Each call makes a new provider over the same folder, which stands in for a later session
		// that must read everything back from disk.
		RemoteAndLocalCharacterProvider<CharacterHandle> prov = new RemoteAndLocalCharacterProvider<>(dir, new EdenConnection());
		prov.setListener(new CharacterProviderListener() {
			public void characterAdded(CharacterHandle handle) { events.add("added "+handle.getName()); }
			public void characterModified(CharacterHandle handle) { events.add("modified "+handle.getName()); }
			public void characterRemoved(CharacterHandle handle) { events.add("removed "+handle.getName()); }
		});
		return prov;
	}

	private RemoteAndLocalCharacterProvider<CharacterHandle> onlineProvider() throws Exception {
		// Port 0 lets the server pick a free port, which is then read back with getPort.
		server = EdenServer.start(0);
		RemoteAndLocalCharacterProvider<CharacterHandle> prov = provider();
		// Without this account data a provider works offline.
		prov.setAccountData("http://127.0.0.1:"+server.getPort(), "user", "pass");
		return prov;
	}

	/**
	 * Reads the server's state directly, without going through the provider.
	 */
	private String serverGet(String path) throws Exception {
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:"+server.getPort()+"/"+path)).build(),
				BodyHandlers.ofString()).body();
	}

	@Test
	void createAndListCharacters() throws Exception {
		CharacterHandle handle = provider().createCharacter("Ghost", SR6);
		// Characters are stored under myself/shadowrun6/<uuid>, with metadata.properties inside
		// the folder.
		assertTrue(Files.exists(dir.resolve("myself/shadowrun6/"+handle.getUUID()+"/metadata.properties")));
		assertEquals(List.of("added Ghost"), events);

		RemoteAndLocalCharacterProvider<CharacterHandle> later = provider();
		List<CharacterHandle> all = later.getMyCharacters();
		assertEquals(1, all.size());
		assertEquals(handle.getUUID(), all.get(0).getUUID());
		assertEquals("Ghost", all.get(0).getName());
		assertEquals(SR6, all.get(0).getRuleIdentifier());
		assertEquals(1, later.getMyCharacters(SR6).size());
	}

	@Test
	void getCharacterByUUID() throws Exception {
		RemoteAndLocalCharacterProvider<CharacterHandle> prov = provider();
		CharacterHandle handle = prov.createCharacter("Ghost", SR6);
		prov.createCharacter("Other", SR6);
		assertEquals("Ghost", provider().getCharacter(handle.getUUID().toString(), SR6).getName());
		assertNull(prov.getCharacter("00000000-0000-0000-0000-000000000000", SR6));
	}

	@Test
	void renameKeepsMetadata() throws Exception {
		RemoteAndLocalCharacterProvider<CharacterHandle> prov = provider();
		CharacterHandle handle = prov.createCharacter("Ghost", SR6);
		Attachment attach = prov.addAttachment(handle, Type.CHARACTER, Format.RULESPECIFIC, "ghost.xml", DATA);

		CharacterHandle loaded = provider().getCharacter(handle.getUUID().toString(), SR6);
		// The rename goes through yet another instance, and the shared events list still records
		// it.
		provider().renameCharacter(loaded, "Phantom");
		assertTrue(events.contains("modified Phantom"));

		CharacterHandle renamed = provider().getCharacter(handle.getUUID().toString(), SR6);
		assertEquals("Phantom", renamed.getName());
		// The attachment keeps its ID through the rename.
		assertEquals(attach.getID(), provider().listAttachments(renamed).get(0).getID());
	}

	@Test
	void attachmentsAreKeptAndReadBack() throws Exception {
		RemoteAndLocalCharacterProvider<CharacterHandle> prov = provider();
		CharacterHandle handle = prov.createCharacter("Ghost", SR6);
		Attachment xml = prov.addAttachment(handle, Type.CHARACTER, Format.RULESPECIFIC, "ghost.xml", DATA);
		Attachment pdf = prov.addAttachment(handle, Type.REPORT, Format.PDF, "sheet.pdf", new byte[] {1,2,3});
		// The attachment is written under its given filename inside the character folder.
		assertArrayEquals(DATA, Files.readAllBytes(handle.getPath().resolve("ghost.xml")));
		assertTrue(events.contains("modified Ghost"));

		RemoteAndLocalCharacterProvider<CharacterHandle> later = provider();
		CharacterHandle loaded = later.getCharacter(handle.getUUID().toString(), SR6);
		List<Attachment> list = later.listAttachments(loaded);
		assertEquals(2, list.size());
		Attachment read = later.getAttachment(loaded, pdf.getID());
		assertEquals(Type.REPORT, read.getType());
		assertEquals(Format.PDF, read.getFormat());
		assertEquals("sheet.pdf", read.getFilename());
		assertArrayEquals(new byte[] {1,2,3}, read.getData());
		// getFirstAttachment finds the match by type and format, and returns null when there is
		// none.
		assertEquals(xml.getID(), later.getFirstAttachment(loaded, Type.CHARACTER, Format.RULESPECIFIC).getID());
		assertNull(later.getFirstAttachment(loaded, Type.BACKGROUND, Format.PDF));
	}

	@Test
	void unknownFilesAreTakenInAndDuplicatesDropped() throws Exception {
		RemoteAndLocalCharacterProvider<CharacterHandle> prov = provider();
		CharacterHandle handle = prov.createCharacter("Ghost", SR6);
		prov.addAttachment(handle, Type.REPORT, Format.TEXT, "notes.txt", DATA);
		// The same file is added twice, but after reloading it is listed once.
		prov.addAttachment(handle, Type.REPORT, Format.TEXT, "notes.txt", DATA);
		// Files written straight into the folder are picked up on reload, and their format is
		// taken from the extension: png gives IMAGE and html gives HTML.
		Files.write(handle.getPath().resolve("portrait.png"), DATA);
		Files.write(handle.getPath().resolve("story.html"), DATA);

		RemoteAndLocalCharacterProvider<CharacterHandle> later = provider();
		CharacterHandle loaded = later.getCharacter(handle.getUUID().toString(), SR6);
		List<String> found = new ArrayList<>();
		for (Attachment attach : later.listAttachments(loaded))
			found.add(attach.getFilename()+" "+attach.getFormat());
		// Sorting makes the check independent of listing order.
		found.sort(null);
		assertEquals(List.of("notes.txt TEXT", "portrait.png IMAGE", "story.html HTML"), found);
		// The metadata must not record notes.txt a second time as entry 1.
		assertFalse(Files.readString(handle.getPath().resolve("metadata.properties")).contains("attachment.1.file=notes.txt"));
	}

	@Test
	void modifyAndDeleteAttachment() throws Exception {
		RemoteAndLocalCharacterProvider<CharacterHandle> prov = provider();
		CharacterHandle handle = prov.createCharacter("Ghost", SR6);
		Attachment attach = prov.addAttachment(handle, Type.CHARACTER, Format.RULESPECIFIC, "ghost.xml", DATA);
		attach.setData(new byte[] {7});
		// Modifying rewrites the same file and leaves the attachment count at one.
		prov.modifyAttachment(handle, attach);
		assertArrayEquals(new byte[] {7}, Files.readAllBytes(handle.getPath().resolve("ghost.xml")));
		assertEquals(1, prov.listAttachments(handle).size());

		prov.deleteAttachment(handle, attach);
		assertTrue(prov.listAttachments(handle).isEmpty());
		// After deletion the attachment's ID no longer appears in the metadata.
		assertFalse(Files.readString(handle.getPath().resolve("metadata.properties")).contains(attach.getID().toString()));
	}

	@Test
	void deleteCharacter() throws Exception {
		RemoteAndLocalCharacterProvider<CharacterHandle> prov = provider();
		CharacterHandle handle = prov.createCharacter("Ghost", SR6);
		prov.deleteCharacter(handle);
		assertFalse(Files.exists(handle.getPath()));
		assertTrue(events.contains("removed Ghost"));
		assertTrue(prov.getMyCharacters().isEmpty());
		// A fresh provider reading the disk finds no character either.
		assertTrue(provider().getMyCharacters(SR6).isEmpty());
	}

	@Test
	void attachmentWithoutNameGetsGuessedName() throws Exception {
		RemoteAndLocalCharacterProvider<CharacterHandle> prov = provider();
		CharacterHandle handle = prov.createCharacter("Ghost", SR6);
		Attachment attach = prov.addAttachment(handle, Type.CHARACTER, Format.RULESPECIFIC, null, DATA);
		// Without a filename, this character attachment is named after the character with an .xml
		// extension.
		assertEquals("Ghost.xml", attach.getFilename());
		assertArrayEquals(DATA, Files.readAllBytes(handle.getPath().resolve("Ghost.xml")));
	}

	@Test
	void failedCharacterDeleteIsReported() throws Exception {
		RemoteAndLocalCharacterProvider<CharacterHandle> prov = provider();
		CharacterHandle handle = prov.createCharacter("Ghost", SR6);
		RemoteAndLocalCharacterProvider<CharacterHandle> other = provider();
		// Another instance deletes the folder first, so prov's own delete fails with
		// FILESYSTEM_WRITE.
		other.deleteCharacter(other.getCharacter(handle.getUUID().toString(), SR6));
		CharacterIOException e = assertThrows(CharacterIOException.class, () -> prov.deleteCharacter(handle));
		assertEquals(CharacterIOException.ErrorCode.FILESYSTEM_WRITE, e.getCode());
	}

	@Test
	void filenameOutsideCharacterFolderIsRefused() throws Exception {
		RemoteAndLocalCharacterProvider<CharacterHandle> prov = provider();
		CharacterHandle handle = prov.createCharacter("Ghost", SR6);
		// A filename that climbs out of the character folder is refused, and no file appears
		// beside the folder.
		assertThrows(CharacterIOException.class, () -> prov.addAttachment(handle, Type.REPORT, Format.TEXT, "../escape.txt", DATA));
		assertFalse(Files.exists(handle.getPath().resolveSibling("escape.txt")));
	}

	@Test
	void onlineServiceMirrorsChanges() throws Exception {
		RemoteAndLocalCharacterProvider<CharacterHandle> prov = onlineProvider();
		CharacterHandle handle = prov.createCharacter("Ghost", SR6);
		String uuid = handle.getUUID().toString();
		// The server lists one line per character: UUID, system and name.
		assertEquals(uuid+" SHADOWRUN6 Ghost\n", serverGet("characters"));
		// The character is kept locally as well as on the server.
		assertTrue(Files.exists(dir.resolve("myself/shadowrun6/"+uuid)));

		Attachment attach = prov.addAttachment(handle, Type.CHARACTER, Format.RULESPECIFIC, "ghost.xml", DATA);
		assertEquals("<character/>", serverGet("characters/"+uuid+"/attachments/"+attach.getID()));
		attach.setData("<changed/>".getBytes(StandardCharsets.UTF_8));
		prov.modifyAttachment(handle, attach);
		assertEquals("<changed/>", serverGet("characters/"+uuid+"/attachments/"+attach.getID()));
		prov.deleteAttachment(handle, attach);
		// With its only attachment deleted, the character's listing on the server is empty.
		assertEquals("", serverGet("characters/"+uuid));
		prov.renameCharacter(handle, "Phantom");
		assertEquals(uuid+" SHADOWRUN6 Phantom\n", serverGet("characters"));

		prov.deleteCharacter(handle);
		assertEquals("", serverGet("characters"));
	}

	@Test
	void deletingSyncedCharacterNeedsConnection() throws Exception {
		// The character was created online, so it is synced; a provider without account data
		// cannot delete it, and the folder stays in place.
		CharacterHandle handle = onlineProvider().createCharacter("Ghost", SR6);
		RemoteAndLocalCharacterProvider<CharacterHandle> offline = provider();
		CharacterHandle loaded = offline.getCharacter(handle.getUUID().toString(), SR6);
		CharacterIOException e = assertThrows(CharacterIOException.class, () -> offline.deleteCharacter(loaded));
		assertEquals(CharacterIOException.ErrorCode.MISSING_SERVER_CONNECTION, e.getCode());
		assertTrue(Files.exists(handle.getPath()));
	}

}
