package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ForwardingStore extends StorageSystem {
   public final StorageSystem delegate;

   public ForwardingStore(StorageSystem delegate) {
      this.delegate = delegate;
   }

   @Override
   public DataSink appendSink(FilePath path) {
      return this.delegate.appendSink(path);
   }

   @Override
   public DataSource readSource(FilePath file) {
      return this.delegate.readSource(file);
   }

   @Override
   public FileInfo metadata(FilePath path) {
      // A null result passes through. Entries with a symlink target are rebuilt from the same
      // field values.
      FileInfo info = this.delegate.metadata(path);
      if(info == null) {
         return null;
      } else {
         FilePath target = (FilePath) info.symlinkTarget;
         if(target == null) {
            return info;
         } else {
            Map extras = (Map) info.extras;
            return new FileInfo(info.isRegularFile, info.isDirectory, target, (Long) info.size, (Long) info.createdAtMillis, (Long) info.lastModifiedAtMillis, (Long) info.lastAccessedAtMillis, extras);
         }
      }
   }

   @Override
   public List listChildren(FilePath dir) {
      // Copies the children into a new list and sorts that list; the delegate's list is left as
      // returned.
      List children = this.delegate.listChildren(dir);
      List result = new ArrayList();
      Iterator iterator = children.iterator();

      while(iterator.hasNext()) {
         FilePath child = (FilePath)iterator.next();
         result.add(child);
      }

      ListSorting.sort(result);
      return result;
   }

   @Override
   public void move(FilePath source, FilePath target) {
      this.delegate.move(source, target);
   }

   @Override
   public void createDirectory(FilePath dir) {
      this.delegate.createDirectory(dir);
   }

   @Override
   public void delete(FilePath path) {
      this.delegate.delete(path);
   }

   @Override
   public DataSink writeSink(FilePath file) {
      // Parent directories are created before the sink opens. A path without a parent skips this
      // step.
      FilePath parent = file.parent();
      if(parent != null) {
         createDirectories(parent);
      }

      return this.delegate.writeSink(file);
   }

   @Override
   public OpenFile openRead(FilePath file) {
      return this.delegate.openRead(file);
   }

   @Override
   public OpenFile openReadWrite(FilePath file) {
      return this.delegate.openReadWrite(file);
   }

   @Override
   public java.lang.String toString() {
      return ClassRefs.of(ForwardingStore.class).simpleName() + '(' + this.delegate + ')';
   }
}
