package de.evreza.eden.client;

import de.evreza.character.Attachment;
import de.evreza.character.Attachment.Format;
import de.evreza.character.Attachment.Type;
import de.evreza.character.CharacterHandle;
import de.evreza.character.CharacterIOException;
import de.evreza.character.CharacterIOException.ErrorCode;
import de.evreza.character.CharacterProvider;
import de.evreza.character.CharacterProviderListener;
import de.evreza.core.BabylonEventBus;
import de.evreza.core.BabylonEventType;
import de.evreza.core.RoleplayingSystem;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.System.Logger.Level;
import java.nio.file.AccessDeniedException;
import java.nio.file.DirectoryStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class RemoteAndLocalCharacterProvider<H extends CharacterHandle> implements CharacterProvider {

	private final static String INDEX = "metadata.properties";

	private CharacterProviderListener callback;

	protected System.Logger logger = System.getLogger("eden.client");

	private EdenConnection eden;
	private EdenCharacterProvider onlineCharProv;
	private Map<UUID, BaseCharacterHandleLight> cache;

	private Path localBaseDir;
	private Path myselfPlayerDir;

	//-------------------------------------------------------------------
	public RemoteAndLocalCharacterProvider(Path playerDir, EdenConnection eden) throws CharacterIOException {
		this.eden = eden;
		cache = new HashMap<>();

		localBaseDir = playerDir;
		myselfPlayerDir = localBaseDir.resolve("myself");
		logger.log(Level.INFO, "Expect player data at "+localBaseDir);
		try {
			Files.createDirectories(localBaseDir);
			Files.createDirectories(myselfPlayerDir);
		} catch (IOException e) {
			logger.log(Level.ERROR, "Could not create player directory: "+e);
			throw new CharacterIOException(ErrorCode.FILESYSTEM_WRITE, null, "Could not create directories", localBaseDir.toString(), e);
		}
	}

	//-------------------------------------------------------------------
	@Override
	public void setListener(CharacterProviderListener callback) {
		this.callback = callback;
	}

	//-------------------------------------------------------------------
	private void fireADD(CharacterHandle handle) {
		if (callback!=null) callback.characterAdded(handle);
	}

	//-------------------------------------------------------------------
	private void fireMODIFY(CharacterHandle handle) {
		if (callback!=null) callback.characterModified(handle);
	}

	//-------------------------------------------------------------------
	private void fireDELETE(CharacterHandle handle) {
		if (callback!=null) callback.characterRemoved(handle);
	}

	//-------------------------------------------------------------------
	public void setAccountData(String host, String user, String pass) {
		// Add an online character provider
		eden.setAccountData(host, user, pass);
		this.onlineCharProv = new EdenCharacterProvider(eden);
	}

	//-------------------------------------------------------------------
	@Override
	public CharacterHandle getCharacter(String uuid, RoleplayingSystem ruleSystem) throws CharacterIOException {
		for (CharacterHandle handle : getMyCharacters(ruleSystem)) {
			if (handle.getUUID().toString().equals(uuid))
				return handle;
		}
		return null;
	}

	//-------------------------------------------------------------------
	@Override
	public CharacterHandle createCharacter(String charName, RoleplayingSystem ruleSystem)
			throws IOException {
		logger.log(Level.DEBUG, "ENTER: createCharacter()");
		try {
			Path path;

			// Ensure that system directory exists
			Path systemDir = myselfPlayerDir.resolve(ruleSystem.name().toLowerCase());
			if (!Files.exists(systemDir)) {
				logger.log(Level.DEBUG,"Create directory for {0} characters at {1}", ruleSystem, systemDir);
				try {
					Files.createDirectories(systemDir);
				} catch (IOException e) {
					throw new CharacterIOException(ErrorCode.FILESYSTEM_WRITE, "System directory", e.getMessage(), systemDir.toString(), e);
				}
			} else {
				logger.log(Level.DEBUG,"Directory for {0} characters already exists at {1}", ruleSystem, systemDir);
			}

			BaseCharacterHandleLight handle = new BaseCharacterHandleLight(null, ruleSystem);
			handle.setName(charName);
			// Add to online service
			if (onlineCharProv!=null) {
				handle = (BaseCharacterHandleLight) onlineCharProv.createCharacter(charName, ruleSystem);
				handle.setSyncFlag(true);
			}
			path = systemDir.resolve(handle.getUUID().toString());
			System.err.println("RemoteAndLocalCharacterProvider: try create "+path);
			/*
			 * Create directory
			 */
			if (Files.exists(path)) {
				logger.log(Level.WARNING, "Directory for character {0} already exists", path);
				throw new CharacterIOException(CharacterIOException.ErrorCode.CHARACTER_WITH_THAT_NAME_EXISTS, path.toString(), "Character Directory already exists: "+path);
			}
			try {
				Files.createDirectories(path);
			} catch (AccessDeniedException e) {
				logger.log(Level.ERROR, "Access denied to "+e.getFile());
				throw new CharacterIOException(ErrorCode.FILESYSTEM_WRITE, "Character directory", e.getMessage(), path.toString(), e);
			} catch (IOException e) {
				throw new CharacterIOException(ErrorCode.FILESYSTEM_WRITE, "Character directory", e.getMessage(), path.toString(), e);
			}
			logger.log(Level.INFO, "Created character directory "+path);
			handle.setPath(path);

			handle.setName(charName);

			// Write metadata
			Path meta = path.resolve(INDEX);
			try (FileWriter out = new FileWriter(meta.toFile())) {
				handle.getProperties().store(out, "Do not edit");
			} catch (IOException e) {
				throw new CharacterIOException(ErrorCode.FILESYSTEM_WRITE, "Metadata", e.getMessage(), meta.toString(), e);
			}

			cache.put(handle.getUUID(), handle);
			fireADD(handle);
			return handle;
		} finally {
			logger.log(Level.DEBUG, "LEAVE: createCharacter()");
		}
	}

	//-------------------------------------------------------------------
	@Override
	public List<Attachment> listAttachments(CharacterHandle rawHandle) throws CharacterIOException {
		logger.log(Level.DEBUG, "ENTER: listAttachments("+rawHandle.getName()+")");
		try {
			BaseCharacterHandleLight handle = (BaseCharacterHandleLight)rawHandle;

			if (!handle.getAttachments().isEmpty()) {
				return new ArrayList<>(handle.getAttachments());
			}

			Path charDir = handle.getPath();
			Path indexFile = charDir.resolve(INDEX);

			if (Files.exists(indexFile)) {
				Properties pro =  new Properties();
				try (FileReader in = new FileReader(indexFile.toFile())) {
					pro.load(in);
				} catch (IOException e) {
					throw new CharacterIOException(CharacterIOException.ErrorCode.FILESYSTEM_READ, "Metadata", e.toString(), indexFile.toString(), e);
				}
				handle.setProperties(pro);

				logger.log(Level.DEBUG,"Found "+handle.getAttachments().size()+" attachments for "+rawHandle.getName());
				List<String> knownFilenames = new ArrayList<>();
				for (Attachment attach : handle.getAttachments()) {
					logger.log(Level.DEBUG,"  "+attach.getID()+": "+attach.getFilename()+"  \t"+attach.getType()+"  "+attach.getFormat());
					if (knownFilenames.contains(attach.getFilename())) {
						logger.log(Level.WARNING,"    Remove duplicate attachment ''{0}'' with UUID {1}", attach.getFilename(), attach.getID());
						handle.removeAttachment(attach);
						Path meta = charDir.resolve(INDEX);
						try (FileWriter out = new FileWriter(meta.toFile())) {
							handle.getProperties().store(out, "Do not edit");
						} catch (IOException e) {
							throw new CharacterIOException(ErrorCode.FILESYSTEM_WRITE, "Metadata", e.getMessage(), meta.toString(), e);
						}
					} else {
						knownFilenames.add(attach.getFilename());
					}
				}

				/*
				 * Check for files we haven't covered
				 */
				logger.log(Level.INFO, "-----Check remaining files-----------");
				DirectoryStream<Path> dir = null;
				try {
					dir = Files.newDirectoryStream(charDir);
				} catch (IOException e) {
					throw new CharacterIOException(CharacterIOException.ErrorCode.FILESYSTEM_READ, "Character directory", e.toString(), indexFile.toString(), e);
				}
				for (Path tmp : dir) {
					if (!Files.isRegularFile(tmp))
						continue;
					if (tmp.getFileName().toString().equals(INDEX))
						continue;
					if (tmp.getFileName().toString().equals(".git"))
						continue;
					if (tmp.getFileName().toString().endsWith("~"))
						continue;

					boolean isNew = true;
					for (Attachment entry : handle.getAttachments()) {
						Path comp = charDir.resolve(entry.getFilename());
						if (comp.equals(tmp)) {
							isNew = false;
							break;
						}
					}
					if (isNew) {
						Attachment attach = parseAttachment(handle, tmp);
						if (attach==null)
							continue;
						if ((attach.getType()==Attachment.Type.CHARACTER)) {
							if (attach.getFormat()==Attachment.Format.RULESPECIFIC) {
								Attachment old = getFirstAttachment(handle, Type.CHARACTER, Attachment.Format.RULESPECIFIC);
								if (old!=null) {
									logger.log(Level.WARNING, "Found rulespecific character data in "+tmp+" but already use that from "+old.getFilename());
									// skip
									continue;
								}
							}

						}
						logger.log(Level.WARNING,"Add previously unknown file "+tmp+" as character attachment "+attach);
						handle.addAttachment(attach);
					}

				}
			} else {
				logger.log(Level.WARNING,"Index is missing for "+charDir+". Generate one");
				DirectoryStream<Path> dir = null;
				try {
					dir = Files.newDirectoryStream(charDir);
				} catch (IOException e) {
					throw new CharacterIOException(CharacterIOException.ErrorCode.FILESYSTEM_READ, "Character directory", e.toString(), indexFile.toString(), e);
				}
				for (Path tmp : dir) {
					if (!Files.isRegularFile(tmp))
						continue;
					logger.log(Level.TRACE," Checking "+tmp);
				}
			}
			/* Ensure to return a safe copy */
			return new ArrayList<Attachment>(handle.getAttachments());
		} finally {
			logger.log(Level.DEBUG, "LEAVE: listAttachments("+rawHandle.getName()+")");
		}
	}

	//-------------------------------------------------------------------
	@Override
	public Attachment getAttachment(CharacterHandle handle, UUID id) throws CharacterIOException {
		for (Attachment attach : listAttachments(handle)) {
			if (attach.getID().equals(id))
				return attach;
		}

		return null;
	}

	//-------------------------------------------------------------------
	@Override
	public Attachment getFirstAttachment(CharacterHandle rawHandle, Type type, Attachment.Format format) throws CharacterIOException {
		BaseCharacterHandleLight handle = (BaseCharacterHandleLight)rawHandle;

		/* If no attachments loaded, load them first */
		if (!handle.isLoadAttemptMade())
			listAttachments(handle);

		for (Attachment attach : handle.getAttachments()) {
			if (attach.getType()==type && attach.getFormat()==format)
				return attach;
		}
		return null;
	}

	//-------------------------------------------------------------------
	private void setAttachment(BaseCharacterHandleLight handle, Attachment attach) throws CharacterIOException {
		byte[]   data     = attach.getData();
		if (data==null)
			throw new NullPointerException("No data in attachment");

		if (attach.getFilename()==null)
			throw new NullPointerException("No filename set");
		String filename = attach.getFilename();

		Path charDir = handle.getPath();
		Path target = charDir.resolve(filename);
		Path baseAbs = charDir.toAbsolutePath().normalize();
		if (!target.toAbsolutePath().normalize().startsWith(baseAbs) || target.toAbsolutePath().normalize().equals(baseAbs)) {
			throw new CharacterIOException(ErrorCode.FILESYSTEM_WRITE, target.toString(), "Attachment filename outside of character directory: "+filename);
		}
		handle.addAttachment(attach);
		try {
			logger.log(Level.INFO, "Write to {0}", target);
			Files.write(target, data);
		} catch (IOException e) {
			throw new CharacterIOException(ErrorCode.FILESYSTEM_WRITE, "Character data: "+attach.getType(), e.toString(), target.toString(), e);
		}
		logger.log(Level.INFO, "Added "+target);

		if (attach.getLastModified()!=null) {
			try {
				Files.setLastModifiedTime(target, FileTime.fromMillis(attach.getLastModified().getTime()));
			} catch (IOException e) {
				logger.log(Level.WARNING, "Failed changing modification time of "+target, e);
			}
		} else {
			handle.setLastModified(new Date(System.currentTimeMillis()));
		}

		// Write metadata
		Path meta = handle.getPath().resolve(INDEX);
		try (FileWriter out = new FileWriter(meta.toFile())) {
			handle.getProperties().store(out, "Do not edit");
		} catch (Exception e) {
			logger.log(Level.ERROR, "Failed creating metadata.properties",e);
			throw new CharacterIOException(ErrorCode.FILESYSTEM_WRITE, "Metadata", e.getMessage(), meta.toString(), e);
		}
	}

	//-------------------------------------------------------------------
	@Override
	public Attachment addAttachment(CharacterHandle rawHandle, Attachment.Type type, Attachment.Format format, String suggestedName, byte[] data)
			throws IOException {
		logger.log(Level.INFO, "addAttachment");

		BaseCharacterHandleLight handle = (BaseCharacterHandleLight)rawHandle;
		if (data==null)
			throw new NullPointerException("No data in attachment");

		logger.log(Level.INFO, "Add attachment "+type+"  "+format+"  "+suggestedName);
		String guessedName = suggestedName;
		switch (type) {
		case CHARACTER:
			switch (format) {
			case RULESPECIFIC:
				guessedName = handle.getName()+".xml";
				break;
			case HTML:
				guessedName = handle.getName()+".html";
				break;
			case PDF:
				guessedName = handle.getName()+".pdf";
				break;
			case IMAGE:
				guessedName = handle.getName()+".img";
				break;
			case TEXT:
				guessedName = handle.getName()+".txt";
				break;
			case JSON:
				guessedName = handle.getName()+".json";
				break;
			case BBCODE:
				guessedName = handle.getName()+".bbcode";
				break;
			default:
			}
			break;
		case BACKGROUND:
			switch (format) {
			case HTML:
				guessedName = "background.html";
				break;
			case PDF:
				guessedName = "background.pdf";
				break;
			case TEXT:
				guessedName = "background.txt";
				break;
			default:
				throw new IllegalArgumentException("Format "+format+" not accepted for character background");
			}
			break;
		default:
		}
		if (suggestedName==null || (suggestedName.indexOf(".")<0 && !suggestedName.equals(guessedName))) {
			suggestedName = guessedName;
			logger.log(Level.DEBUG,"  prefer filename "+suggestedName);
		}

		Attachment attach = null;
		if ((onlineCharProv!=null) && handle.hasSyncFlag()) {
			logger.log(Level.DEBUG,"Upload attachment to server");
			attach = onlineCharProv.addAttachment(handle, type, format, guessedName, data);
			logger.log(Level.INFO, "Attachment '"+guessedName+"' successfully uploaded to server");
		} else {
			logger.log(Level.WARNING, "Create local only Attachment");
			attach = new Attachment(handle, UUID.randomUUID(), type, format);
			attach.setData(data);
		}
		attach.setFilename(suggestedName);

		setAttachment(handle, attach);
		logger.log(Level.INFO, "fireMODIFY");
		fireMODIFY(rawHandle);
		return attach;
	}

	//-------------------------------------------------------------------
	@Override
	public void modifyAttachment(CharacterHandle rawHandle, Attachment attach) throws CharacterIOException {
		logger.log(Level.DEBUG,"ENTER modifyAttachment");
		try {
			BaseCharacterHandleLight handle = (BaseCharacterHandleLight)rawHandle;
			setAttachment(handle, attach);

			try {
				if ((onlineCharProv!=null) && handle.hasSyncFlag()) {
					logger.log(Level.DEBUG,"Upload modified attachment to server");
					onlineCharProv.modifyAttachment(handle, attach);
					logger.log(Level.INFO, "Attachment ''{0}'' successfully uploaded to server",attach.getFilename());
				}
			} catch (IOException e) {
				throw new CharacterIOException(ErrorCode.SERVER_ERROR, "Error uploading character to online storage", e);
			}
		} finally {
			logger.log(Level.DEBUG,"LEAVE modifyAttachment");
		}
	}

	//-------------------------------------------------------------------
	@Override
	public void deleteAttachment(CharacterHandle rawHandle, Attachment attach) throws CharacterIOException {
		BaseCharacterHandleLight handle = (BaseCharacterHandleLight)rawHandle;

		logger.log(Level.INFO, "deleteAttachment: "+handle+" = "+attach);
		handle.removeAttachment(attach);

		Path charDir = handle.getPath();
		// Write metadata
		Path meta = charDir.resolve(INDEX);
		try (FileWriter out = new FileWriter(meta.toFile())) {
			handle.getProperties().store(out, "Do not edit");
			Files.deleteIfExists(charDir.resolve(attach.getFilename()));
		} catch (IOException e) {
			throw new CharacterIOException(ErrorCode.FILESYSTEM_WRITE, "Metadata", e.getMessage(), meta.toString(), e);
		}

		if ((onlineCharProv!=null) && handle.hasSyncFlag()) {
			logger.log(Level.DEBUG,"Remove attachment from server");
			try {
				onlineCharProv.deleteAttachment(handle, attach);
			} catch (IOException e) {
				logger.log(Level.ERROR, "Failed removing attachment on remote server", e);
				throw new CharacterIOException(ErrorCode.SERVER_ERROR, "Failed deleting attachment from server", e);
			}
		}
	}

	//-------------------------------------------------------------------
	@Override
	public void deleteCharacter(CharacterHandle rawHandle) throws IOException {
		logger.log(Level.INFO, "deleteCharacter: "+rawHandle);
		BaseCharacterHandleLight handle = (BaseCharacterHandleLight)rawHandle;

		if (handle.hasSyncFlag()) {
			if (onlineCharProv==null)
				throw new CharacterIOException(ErrorCode.MISSING_SERVER_CONNECTION, "Cannot delete on server, since not connected");
			onlineCharProv.deleteCharacter(handle);
		}

		Path charDir = handle.getPath();
		logger.log(Level.INFO, "Need to delete "+charDir);
		try {
			Files.walkFileTree(charDir, new SimpleFileVisitor<Path>() {
				@Override
				public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
						throws IOException {
					Files.delete(file);
					return FileVisitResult.CONTINUE;
				}
				@Override
				public FileVisitResult postVisitDirectory(Path dir, IOException e)
						throws IOException {
					if (e == null) {
						Files.delete(dir);
						return FileVisitResult.CONTINUE;
					} else {
						// directory iteration failed
						throw e;
					}
				}
			});
			Files.deleteIfExists(charDir);
			cache.remove(handle.getUUID());
			fireDELETE(handle);
		} catch (IOException e) {
			logger.log(Level.ERROR, "Failed deleting "+charDir, e);
			throw new CharacterIOException(ErrorCode.FILESYSTEM_WRITE, "Character directory", e.getMessage(), charDir.toString(), e);
		}
	}

	//-------------------------------------------------------------------
	@Override
	public void renameCharacter(CharacterHandle handle, String newName) throws CharacterIOException {
		listAttachments(handle);
		handle.setName(newName);
		Path meta = handle.getPath().resolve(INDEX);
		try (FileWriter out = new FileWriter(meta.toFile())) {
			((BaseCharacterHandleLight)handle).getProperties().store(out, "Do not edit");
		} catch (IOException e) {
			throw new CharacterIOException(ErrorCode.FILESYSTEM_WRITE, "Metadata", e.getMessage(), meta.toString(), e);
		}
		if ((onlineCharProv!=null) && ((BaseCharacterHandleLight)handle).hasSyncFlag()) {
			try {
				onlineCharProv.renameCharacter(handle, newName);
			} catch (IOException e) {
				throw new CharacterIOException(ErrorCode.SERVER_ERROR, "Error renaming character in online storage", e);
			}
		}
		fireMODIFY(handle);
	}

	//-------------------------------------------------------------------
	@Override
	public List<CharacterHandle> getMyCharacters() throws CharacterIOException {
		logger.log(Level.WARNING, "ENTER getMyCharacters");

		try (DirectoryStream<Path> userDir = Files.newDirectoryStream(myselfPlayerDir)) {
		for (Path systemDir : userDir) {
			if (!Files.isDirectory(systemDir))
				continue;
			if (systemDir.getFileName().toString().endsWith(".git"))
				continue;

			RoleplayingSystem system = null;
			try {
				system = RoleplayingSystem.valueOf(systemDir.getFileName().toString().toUpperCase());
			} catch (IllegalArgumentException e) {
				logger.log(Level.ERROR, "Found directory that does not match roleplaying system: "+systemDir);
				continue;
			}

			logger.log(Level.DEBUG, "Found directory with "+system+" characters");
			try (DirectoryStream<Path> systemDirContent = Files.newDirectoryStream(systemDir)) {
			for (Path charDir : systemDirContent) {
				if (!Files.isDirectory(charDir))
					continue;
				String dirName = charDir.getFileName().toString();
				try {
					UUID uuid = null;
					BaseCharacterHandleLight handle = null;
					try {
						uuid = UUID.fromString(dirName);
					} catch (Exception e) {
						logger.log(Level.ERROR, "Directory is not a UUID: {0}", charDir.getFileName());
					}
					if (uuid!=null) {
						handle = cache.get(uuid);
						if (handle!=null)
							logger.log(Level.ERROR, "Char {0} found in cache", uuid);
					}
					if (handle==null) {
						handle = loadCharacter(system, charDir);
					}
					if (handle!=null && !cache.containsKey(uuid)) {
						cache.put(uuid, handle);
						logger.log(Level.INFO, "Added character to cache: "+handle.getName());
					} else {
						logger.log(Level.INFO, "Added aready in cache: "+handle.getName());
					}
				} catch (Exception e) {
					logger.log(Level.ERROR, "Failed loading character in "+charDir, e);
					e.printStackTrace();
				}
			}
			}
		}
		} catch (Exception e) {
			logger.log(Level.ERROR, "Failed loading characters", e);
		}

		logger.log(Level.DEBUG, "LEAVE getMyCharacters");
		logger.log(Level.ERROR, "ToDo: Sort characters by date");
		return new ArrayList<CharacterHandle>(cache.values());
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.evreza.character.CharacterProvider#getMyCharacters(de.evreza.core.RoleplayingSystem)
	 */
	@Override
	public List<CharacterHandle> getMyCharacters(RoleplayingSystem ruleSystem) throws CharacterIOException {
		logger.log(Level.DEBUG, "ENTER getMyCharacters("+ruleSystem+")");
		try {
			Path systemDir = myselfPlayerDir.resolve(ruleSystem.name().toLowerCase());
			logger.log(Level.DEBUG, "Get characters under "+systemDir);
			List<CharacterHandle> list = new ArrayList<CharacterHandle>();

			if (!Files.exists(systemDir)) {
				try {
					Files.createDirectories(systemDir);
				} catch (IOException e) {
					logger.log(Level.ERROR, "Error creating directory for rule system", e);
				}
				return list;
			}

			try (DirectoryStream<Path> systemDirContent = Files.newDirectoryStream(systemDir)) {
				for (Path charDir : systemDirContent) {
					if (!Files.isDirectory(charDir))
						continue;
					String dirName = charDir.getFileName().toString();
					try {
						UUID uuid = null;
						BaseCharacterHandleLight handle = null;
						try {
							uuid = UUID.fromString(dirName);
						} catch (Exception e) {
							logger.log(Level.ERROR, "Directory is not a UUID: {0}", charDir.getFileName());
						}
						if (uuid!=null) {
							handle = cache.get(uuid);
							if (handle!=null)
								logger.log(Level.DEBUG, "Char {0} found in cache", uuid);
							else
								logger.log(Level.DEBUG, "Char {0} not in cache", uuid);
						}
						if (handle==null) {
							logger.log(Level.INFO, "try loading {0} char from {1}", ruleSystem, charDir);
							handle = loadCharacter(ruleSystem, charDir);
							if (uuid==null) {
								uuid = handle.getUUID();
								logger.log(Level.WARNING, "Real UUID for {0} would be {1}", handle.getName(), uuid);
								Path newCharDir = systemDir.resolve(uuid.toString());
								if (!Files.exists(newCharDir)) {
									logger.log(Level.WARNING, "Fix name of character directory {0} to {1}", charDir, newCharDir);
									try {
										Files.move(charDir, newCharDir);
										handle.setPath(newCharDir);
									} catch (IOException e) {
										logger.log(Level.ERROR, "Failed renaming directory {0} to {1}: "+e, charDir, newCharDir);
									}
								}
							}
						}
						list.add(handle);
						if (handle!=null && !cache.containsKey(uuid)) {
							cache.put(uuid, handle);
							logger.log(Level.TRACE, "Added character to cache: {0}/{1}", uuid, handle.getName());
						} else {
							logger.log(Level.TRACE, "Already in cache: {0}/{1}", uuid, handle.getName());
						}
					} catch (CharacterIOException e) {
						logger.log(Level.ERROR, "Error reading character info", e);
						BabylonEventBus.fireEvent(BabylonEventType.UI_MESSAGE, 1,e.getCode()+":"+e.getMessage(), e, Paths.get(e.getPath()));
					} catch (Exception e) {
						logger.log(Level.ERROR, "Exception reading character", e);
						BabylonEventBus.fireEvent(BabylonEventType.UI_MESSAGE, 1,e.getMessage(), e, charDir);
					}
				}
			} catch (IOException e) {
				logger.log(Level.ERROR, "Error getting characters: "+e, e);
			}

			return list;
		} finally {
			logger.log(Level.DEBUG, "LEAVE getMyCharacters("+ruleSystem+")");
		}
	}

	//-------------------------------------------------------------------
	private synchronized BaseCharacterHandleLight loadCharacter(RoleplayingSystem system, Path charDir) throws CharacterIOException {
		logger.log(Level.DEBUG, "ENTER loadCharacter({0}) {1} chars already in cache", charDir, cache.size());
		try {
			// Try cache
			for (BaseCharacterHandleLight possibleHandle : cache.values()) {
				if (possibleHandle.getPath().equals(charDir)) {
					logger.log(Level.WARNING, "Cache hit for "+charDir);
					return possibleHandle;
				}
			}

			UUID uuid = UUID.randomUUID();
			Path meta = charDir.resolve(INDEX);
			Properties pro = new Properties();
			try (FileReader in = new FileReader(meta.toFile())) {
				pro.load(in);
				uuid = UUID.fromString(pro.getProperty("uuid"));
			} catch (Exception e) {
				throw new CharacterIOException(ErrorCode.FILESYSTEM_READ, "Metadata", e.getMessage(), meta.toString(), e);
			}

			BaseCharacterHandleLight handle = new BaseCharacterHandleLight(charDir, system, uuid);
			handle.setName(pro.getProperty("name", charDir.getFileName().toString()));
			handle.setSyncFlag(Boolean.parseBoolean(pro.getProperty("sync")));

			return handle;
		} finally {
			logger.log(Level.DEBUG, "LEAVE loadCharacter");
		}
	}
	//-------------------------------------------------------------------
	private Attachment parseAttachment(BaseCharacterHandleLight handle, Path file) throws CharacterIOException {
		byte[] data;
		String filename = file.getFileName().toString();
		Type type = Type.CHARACTER;

		try {
			data = Files.readAllBytes(file);
		} catch (IOException e) {
			throw new CharacterIOException(ErrorCode.FILESYSTEM_READ, "Read character data from disk", e.toString(), file.toString(), e);
		}

		Attachment attach = null;
		if (filename.endsWith(".xml")) {
			attach = new Attachment(handle, UUID.randomUUID(),type,Format.RULESPECIFIC);
		} else if (filename.endsWith(".html")) {
			attach = new Attachment(handle, UUID.randomUUID(),type,Format.HTML);
		} else if (filename.endsWith(".txt")) {
			attach = new Attachment(handle, UUID.randomUUID(),type,Format.TEXT);
		} else if (filename.endsWith(".pdf")) {
			attach = new Attachment(handle, UUID.randomUUID(),type,Format.PDF);
		} else if (filename.endsWith(".img")) {
			attach = new Attachment(handle, UUID.randomUUID(),type,Format.IMAGE);
		} else if (filename.endsWith(".jpg") || filename.endsWith(".png")) {
			attach = new Attachment(handle, UUID.randomUUID(),type,Format.IMAGE);
		} else if (filename.endsWith("~")) {
			// Emacs backup file
			logger.log(Level.WARNING," Removed Emacs backup file: "+filename);
			try {
				Files.delete(file);
			} catch (IOException e) {
				logger.log(Level.WARNING, "Failed deleting file '{}' from disk", file, e);
			}
			return null;
		} else {
			logger.log(Level.WARNING," Found an unsupported file format for character: "+filename);
			attach = new Attachment(handle, UUID.randomUUID(),type,Format.RULESPECIFIC_EXTERNAL);
		}
		attach.setFilename(filename);
		logger.log(Level.TRACE," "+file+" is a "+type+" "+attach.getFormat());
		attach.setData(data);
		try {
			attach.setLastModified(new Date(Files.getLastModifiedTime(file).toMillis()));
		} catch (IOException e) {
			logger.log(Level.WARNING, "Failed changing file time '{}' on disk", file, e);
		}
		logger.log(Level.DEBUG," Parsed "+attach);
		return attach;
	}
}
