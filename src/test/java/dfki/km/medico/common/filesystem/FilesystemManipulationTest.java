/*
 * Exercises the file and directory helpers of FilesystemManipulation against real paths under a
 * test resource folder. Each test creates its own file or directory, calls the helper, and checks
 * the result with File.exists or isDirectory. Directory tests begin by asserting that testDir is
 * absent and end by removing everything they create, so a run that stops midway leaves testDir
 * behind and makes the later directory tests fail at their first assertion.
 */
package dfki.km.medico.common.filesystem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Assert;
import org.junit.Test;

public class FilesystemManipulationTest {

    /**
     * Relative to the working directory, so tests must run from the project root and this folder
     * must already exist.
     */
    private String _basePath = "src/test/resources/filesystemmanipulation/";
    
    @Test
    public void testDeleteEmptyFile() {
        
        try {
            File file = new File(_basePath + "emptyFile");
            // createNewFile returns false when the file is already there, so a leftover emptyFile
            // fails this assertion.
            boolean success = file.createNewFile();
            
            Assert.assertTrue(success);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Assert.assertTrue(new File(_basePath + "emptyFile").exists());
        // The test expects the file gone afterwards; the helper's return value is not checked
        // here.
        FilesystemManipulation.deleteFile(_basePath + "emptyFile");
        
        Assert.assertFalse(new File(_basePath + "emptyFile").exists());
    }
 
    @Test
    public void testDeleteNonEmptyFile() {
        
        try {
            // FileWriter creates or overwrites the file, so unlike the empty-file case a leftover
            // copy does not fail the setup.
            BufferedWriter out = new BufferedWriter(new FileWriter(_basePath + "nonEmptyFile"));
            out.write("aString");
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Assert.assertTrue(new File(_basePath + "nonEmptyFile").exists());
        FilesystemManipulation.deleteFile(_basePath + "nonEmptyFile");
        
        Assert.assertFalse(new File(_basePath + "nonEmptyFile").exists());
    }
    
    @Test
    public void testDeleteDirString() {
        Assert.assertFalse(new File(_basePath + "testDir").exists());
        boolean success = new File(_basePath + "testDir").mkdir();
        Assert.assertTrue(success);
        Assert.assertTrue(new File(_basePath + "testDir").exists());
        // String form of deleteDir; only the absence of the directory afterwards is asserted.
        FilesystemManipulation.deleteDir(_basePath + "testDir");
        Assert.assertFalse(new File(_basePath + "testDir").exists());
    }
    
    @Test
    public void testDeleteDirectory() {
        Assert.assertFalse(new File(_basePath + "testDir").exists());
        boolean success = new File(_basePath + "testDir").mkdir();
        Assert.assertTrue(success);
        File f = new File(_basePath + "testDir");
        Assert.assertTrue(f.exists());
        // The File overload must also return true on success.
        Assert.assertTrue(FilesystemManipulation.deleteDir(f));
        Assert.assertFalse(f.exists());
        Assert.assertFalse(new File(_basePath + "testDir").exists());
    }
    
    @Test
    public void testRecursiveDeleteDirectory() {
        Assert.assertFalse(new File(_basePath + "testDir").exists());
        boolean success = new File(_basePath + "testDir").mkdir();
        Assert.assertTrue(success);
        Assert.assertTrue(new File(_basePath + "testDir/subdir").mkdir());
        Assert.assertTrue(new File(_basePath + "testDir/subdir").exists());
        // The directory holds a subdirectory, so this expects deleteDir to remove the contents
        // first and still report true.
        Assert.assertTrue(FilesystemManipulation.deleteDir(_basePath + "testDir"));
        Assert.assertFalse(new File(_basePath + "testDir/subdir").exists());
        Assert.assertFalse(new File(_basePath + "testDir").exists());
    }
    
    @Test 
    public void testCreateDirIfNotExistingString1() {
        Assert.assertFalse(new File(_basePath + "testDir").exists());
        Assert.assertTrue(FilesystemManipulation.createDirIfNotExisting(_basePath + "testDir"));
        Assert.assertTrue(new File(_basePath + "testDir").exists());
        Assert.assertTrue(new File(_basePath + "testDir").isDirectory());
        // File.delete removes only an empty directory, which is all this test created.
        Assert.assertTrue(new File(_basePath + "testDir").delete());
        Assert.assertFalse(new File(_basePath + "testDir").exists());
    }
    
    @Test
    public void testCreateDirIfNotExistingString2() {
        Assert.assertFalse(new File(_basePath + "testDir").exists());
        Assert.assertTrue(new File(_basePath + "testDir").mkdir());
        // An already existing directory must still yield true rather than false.
        Assert.assertTrue(FilesystemManipulation.createDirIfNotExisting(_basePath + "testDir"));
        Assert.assertTrue(new File(_basePath + "testDir").exists());
        Assert.assertTrue(new File(_basePath + "testDir").isDirectory());
        Assert.assertTrue(new File(_basePath + "testDir").delete());
        Assert.assertFalse(new File(_basePath + "testDir").exists());
    }
    
    @Test 
    public void testCreateDirIfNotExistingStringBoolean() {
        Assert.assertFalse(new File(_basePath + "testDir/subdir").exists());
        // With true, the nested path is expected to appear even if testDir is missing; cleanup
        // deletes subdir before testDir because File.delete needs an empty directory.
        Assert.assertTrue(FilesystemManipulation.createDirIfNotExisting(_basePath + "testDir/subdir", true));
        Assert.assertTrue(new File(_basePath + "testDir/subdir").exists());
        Assert.assertTrue(new File(_basePath + "testDir/subdir").isDirectory());
        Assert.assertTrue(new File(_basePath + "testDir/subdir").delete());
        Assert.assertFalse(new File(_basePath + "testDir/subdir").exists());
        Assert.assertTrue(new File(_basePath + "testDir").delete());
        Assert.assertFalse(new File(_basePath + "testDir").exists());    }
}
