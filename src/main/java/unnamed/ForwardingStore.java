/*
 * StorageSystem that hands every call to a delegate, changing three of them: listChildren returns
 * a sorted copy, writeSink creates missing parent directories first, and metadata with a symlink
 * target comes back as a new FileMetadata holding the same values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okio.FileHandle;
import okio.FileMetadata;
import okio.Path;
import okio.Sink;
import okio.Source;

public final class ForwardingStore extends StorageSystem {
   public final StorageSystem delegate;

   public ForwardingStore(StorageSystem delegate) {
      this.delegate = delegate;
   }

   @Override
   public Sink appendSink(Path path) {
      return this.delegate.appendSink(path);
   }

   @Override
   public Source readSource(Path file) {
      return this.delegate.readSource(file);
   }

   @Override
   public FileMetadata metadata(Path path) {
      // A null result from the delegate is returned as is.
      FileMetadata info = this.delegate.metadata(path);
      if(info == null) {
         return null;
      } else {
         Path target = info.getSymlinkTarget();
         if(target == null) {
            return info;
         } else {
            Map extras = info.getExtras();
            return new FileMetadata(info.isRegularFile(), info.isDirectory(), target, info.getSize(), info.getCreatedAtMillis(), info.getLastModifiedAtMillis(), info.getLastAccessedAtMillis(), extras);
         }
      }
   }

   @Override
   public List listChildren(Path dir) {
      List children = this.delegate.listChildren(dir);
      // Copying first lets the sort run without changing the delegate's list; a null list from the
      // delegate throws NullPointerException.
      List result = new ArrayList();
      Iterator iterator = children.iterator();

      while(iterator.hasNext()) {
         Path child = (Path)iterator.next();
         result.add(child);
      }

      // Path is Comparable, so children come back in path order, e.g. a/b before a/c.
      java.util.Collections.sort(result);
      return result;
   }

   @Override
   public void move(Path source, Path target) {
      this.delegate.move(source, target);
   }

   @Override
   public void createDirectory(Path dir) {
      this.delegate.createDirectory(dir);
   }

   @Override
   public void delete(Path path) {
      this.delegate.delete(path);
   }

   @Override
   public Sink writeSink(Path file) {
      Path parent = file.parent();
      // A root path has no parent, so nothing is created; otherwise the inherited
      // createDirectories runs before the delegate opens the file.
      if(parent != null) {
         createDirectories(parent);
      }

      return this.delegate.writeSink(file);
   }

   @Override
   public FileHandle openRead(Path file) {
      return this.delegate.openRead(file);
   }

   @Override
   public FileHandle openReadWrite(Path file) {
      return this.delegate.openReadWrite(file);
   }

   @Override
   public java.lang.String toString() {
      // Prints as ForwardingStore(<delegate>).
      return ForwardingStore.class.getSimpleName() + '(' + this.delegate + ')';
   }
}
